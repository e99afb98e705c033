/*
 * Stand-in for the channel SDK's login callback. See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLoginSuccess(SFOnlineUser user, Object loginSuccessPassThroughInfo);

	void onLoginFailed(String msg, Object loginFailedPassThroughInfo);

	void onLogout(Object logoutPassThroughInfo);
}
