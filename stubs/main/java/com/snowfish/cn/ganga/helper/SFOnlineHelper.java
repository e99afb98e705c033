/*
 * Stand-in for the channel SDK (a sign-in and billing service that no registry serves), with the
 * members that SDKCore calls. A run hands it the channel user that a login answers with
 * (setUser), and may give the channel its own exit (setHasExiter). Billing answers unpaid; only
 * a test's own call to setPaid makes a pay succeed. See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SFOnlineHelper {
	private static SFOnlineLoginListener loginListener;
	private static SFOnlineUser user;
	private static boolean hasExiter;
	private static boolean paid;
	private static int payCount;

	/** What the last pay was given: its order id (callBackInfo) and notify url. */
	public static String lastPayOrderId;
	public static String lastPayNotifyUrl;
	/** What setRoleData and setData were last given, for a run to read back. */
	public static String[] roleData;
	public static final Map<String, String> data = new HashMap<String, String>();

	/** The channel user that the next logins answer with; null makes them fail. */
	public static void setUser(SFOnlineUser channelUser) {
		user = channelUser;
	}

	public static void setHasExiter(boolean channelHasExiter) {
		hasExiter = channelHasExiter;
	}

	/** For tests only: the channel's billing answers paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void onCreate(Activity activity, SFOnlineInitListener listener) {
		listener.onResponse("success", "");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		if (user != null) {
			loginListener.onLoginSuccess(user, customParams);
		} else {
			loginListener.onLoginFailed("no channel account", customParams);
		}
	}

	public static void logout(Activity activity, Object customParams) {
		loginListener.onLogout(customParams);
	}

	public static void pay(Activity activity, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		lastPayOrderId = callBackInfo;
		lastPayNotifyUrl = callBackUrl;
		listener.onOderNo("SF" + (++payCount));
		if (paid) {
			listener.onSuccess(callBackInfo);
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		if (hasExiter) {
			listener.onSDKExit(true);
		} else {
			listener.onNoExiterProvide();
		}
	}

	public static void setRoleData(Activity activity, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		roleData = new String[] { roleId, roleName, roleLevel, zoneId, zoneName };
	}

	public static void setData(Activity activity, String key, String value) {
		data.put(key, value);
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void onRestart(Activity activity) {
	}
}
