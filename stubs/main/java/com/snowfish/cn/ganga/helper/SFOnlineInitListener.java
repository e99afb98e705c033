/*
 * Stand-in for the channel SDK's init callback (the channel SDK is a sign-in and billing service
 * that no registry serves). See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineInitListener {
	void onResponse(String tag, String data);
}
