/*
 * Stand-in for the channel SDK's pay callback. See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onOderNo(String orderNo);

	void onSuccess(String noti);

	void onFailed(String error_msg);
}
