/*
 * Stand-in for the channel SDK's exit callback. See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	void onSDKExit(boolean isExit);

	void onNoExiterProvide();
}
