/*
 * Static entry point for the game. init stores the app credentials in DataManager and registers
 * the user and pay listeners with SuperSDKInst. After that, login, pay, call, post and the status
 * queries are forwarded to the SuperSDKInst singleton. Overloads without an Activity parameter
 * read the Activity held by DataManager, so that Activity must be set before they are used; the
 * overloads that take an Activity do not depend on it. The restart helpers schedule a relaunch of
 * the current Activity through AlarmManager and then end the process.
 */
package com.fenmetix.libsupersdk;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Collections;
import java.util.Map;

public class SuperSDK {
	/**
	 * 初始化SDK
	 *
	 * @param appId
	 *            The app id.
	 * @param appKey
	 *            The app key.
	 * @param appSecret
	 *            The app secret.
	 * @param userListener
	 *            用户登录登出回调.
	 * @param payListener
	 *            支付回调.
	 */
	public static void init(String appId, String appKey, String appSecret, ISDKListener userListener, ISDKListener payListener) {
		// Credentials go into DataManager before SuperSDKInst.init because that init reads
		// DataManager for its Activity and remote-config flag, and may start SDK initialization
		// straight away.
		DataManager.getInstance().init(appId, appSecret, appKey);
		SuperSDKInst.instance().init(userListener, payListener);
	}

	/**
	 * 读取用户自定义字段
	 *
	 * @param activity
	 *            Activity 对象
	 * @param key
	 *            自定义字段名
	 * @return 自定义字段值，未设置则返回null
	 */
	public static String getUserDefinedValue(Activity activity, String key) {
		LogUtil.d("getUserDefinedValue:  " + key);
		// The value is read from the app's manifest meta-data through AndroidUtil; according to
		// the doc comment, it is null when the key is not set.
		return AndroidUtil.getAppMetaData(activity, key);
	}

	/**
	 * 读取用户自定义字段
	 *
	 * @param key
	 *            自定义字段名
	 * @return 自定义字段值，未设置则返回null
	 */
	public static String getUserDefinedValue(String key) {
		// Same lookup as the overload above, but it uses the Activity held by DataManager instead
		// of one supplied by the caller.
		Activity act = DataManager.getInstance().getActivity();
		LogUtil.d("getUserDefinedValue:  " + key);
		return AndroidUtil.getAppMetaData(act, key);
	}

	/**
	 * 读取AndroidManifest.xml的 versionCode版本.
	 *
	 * @return The version code.
	 */
	public static String getVersionCode() {
		String versionCode;
		try {
			// versionCode is the manifest int turned into a decimal string, so 12 becomes "12". If
			// the package lookup fails, the caller gets the fixed text "error:no packageName"
			// instead of a number, so callers that parse the result must handle that case.
			versionCode = String.valueOf(DataManager.getInstance().getActivity().getPackageManager().
					getPackageInfo(DataManager.getInstance().getActivity().getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(e.getMessage());
			versionCode = "error:no packageName";
		}
		return versionCode;
	}

	/**
	 * 读取AndroidManifest.xml的 versionCode版本.
	 * @param activity Activity 对象
	 *
	 * @return The version code.
	 */
	public static String getVersionCode(Activity activity) {
		String versionCode;
		try {
			versionCode = String.valueOf(activity.getPackageManager().
					getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e(e.getMessage());
			versionCode = "error:no packageName";
		}
		return versionCode;
	}

	/**
	 * 读取AndroidManifest.xml的versionName
	 *
	 * @return Version Name
	 */
	public static String getVersionName() {
		Activity activity = DataManager.getInstance().getActivity();
		// The fallback text is assigned first so that it is returned unchanged if getPackageInfo
		// throws. Unlike getVersionCode, the failure is only printed as a stack trace and is not
		// logged through LogUtil.
		String versionName = "error:no packageName";
		try {
			versionName = activity.getPackageManager().
					getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 读取AndroidManifest.xml的versionName
	 * @param activity Activity 对象
	 *
	 * @return Version Name
	 */
	public static String getVersionName(Activity activity) {
		// Same as getVersionName() except that the Activity comes from the caller instead of
		// DataManager.
		String versionName = "error:no packageName";
		try {
			versionName = activity.getPackageManager().
					getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 清理SDK状态
	 */
	public static void release() {
		SuperSDKInst.instance().release();
	}

	/**
	 * 检查是否已登录
	 */
	public static boolean isLogin() {
		return SuperSDKInst.instance().isLogin();
	}

	public static boolean hasExitDialog() {
		return DataManager.getInstance().hasExitDialog();
	}

	/**
	 * 不带参数的调用SDK的call方法
	 *
	 * @param funcName 所调用的SDK功能
	 */
	public static void call(String funcName) {
		// Delegates to the two-argument form with an empty map, so the params passed on are an
		// empty map and never null.
		call(funcName, Collections.EMPTY_MAP);
	}

	/**
	 * 带参数的调用SDK的call方法
	 *
	 * @param funcName 所调用的SDK功能
	 * @param params SDK功能所需要的参数
	 */
	public static void call(String funcName, Map<String, String> params) {
		// The work is queued onto the UI thread inside SuperSDKInst, so this method returns before
		// the SDK has handled the call.
		SuperSDKInst.instance().call(funcName, params);
	}

	/**
	 * 不带参数的发广播，所有收到此广播的SDK都会执行
	 *
	 * @param eventName 所调用的SDK事件
	 */
	public static void post(String eventName) {
		post(eventName, Collections.EMPTY_MAP);
	}

	/**
	 * 带参数的发广播，所有收到此广播的SDK都会执行
	 *
	 * @param eventName 所调用的SDK事件
	 * @param params SDK功能所需要的参数
	 */
	public static void post(String eventName, Map<String, String> params) {
		// Unlike call, post only broadcasts to the plugin container and does not send the function
		// to the user SDK first.
		SuperSDKInst.instance().post(eventName, params);
	}

	/**
	 * Before login starts, this stores the request URL, the caller's app data and the server id in
	 * DataManager so the login flow can read them. The server id is stored as a decimal string, so
	 * 7 becomes "7".
	 */
	public static void login(int serverId, String loginReqUrl, String appData) {
		DataManager.getInstance().setLoginReqUrl(loginReqUrl);
		DataManager.getInstance().setLoginAppData(appData);
		DataManager.getInstance().setServerId(String.valueOf(serverId));
		SuperSDKInst.instance().login();
	}

	public static void login(String appData) {
		// The path is appended with no separator added, so DataManager's base URL must already end
		// with a slash. This overload leaves the stored server id unchanged.
		String loginReqUrl = DataManager.getInstance().getSUrl() + "user/loginIn";
		DataManager.getInstance().setLoginReqUrl(loginReqUrl);
		DataManager.getInstance().setLoginAppData(appData);
		SuperSDKInst.instance().login();

	}

	/**
	 * Same as above but with an explicit URL; the server id already held by DataManager stays as
	 * it was.
	 */
	public static void login(String loginReqUrl, String appData) {
		DataManager.getInstance().setLoginReqUrl(loginReqUrl);
		DataManager.getInstance().setLoginAppData(appData);
		SuperSDKInst.instance().login();

	}

	public static void pay(SSDKPayInfo ssdkPayInfo) {
		SuperSDKInst.instance().pay(ssdkPayInfo);
	}

	public static boolean isSupported(String funcName) {
		// SuperSDKInst asks the user SDK when one is registered and otherwise falls back to a
		// plugin subscription check.
		return SuperSDKInst.instance().isSupported(funcName);
	}

	public static boolean isSubscribed(String pluginName, String funcName) {
		return SuperSDKInst.instance().isSubscribed(pluginName, funcName);
	}

	public static void restartApp() {
		LogUtil.d("restart app");
		Activity activity = DataManager.getInstance().getActivity();
		// FLAG_CANCEL_CURRENT with a fixed request code cancels any earlier pending restart before
		// creating this one. The intent targets the Activity's own class, so the same screen is
		// launched again.
		PendingIntent restartIntent = PendingIntent.getActivity( activity, 123456, new Intent(activity, activity.getClass()), PendingIntent.FLAG_CANCEL_CURRENT );
		AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// The alarm must be set before System.exit(0), because nothing in this process runs after
		// exit. The system then fires the RTC alarm about 100 ms later to relaunch the app; RTC
		// does not wake the device.
		mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, restartIntent); // 100ms延迟后重启
		System.exit(0);
	}

	public static void restartApp(Activity activity) {
		LogUtil.d("restart app");
		// Same restart sequence as above, but with a caller-supplied Activity, so it does not need
		// DataManager to hold one.
		PendingIntent restartIntent = PendingIntent.getActivity( activity, 123456, new Intent(activity, activity.getClass()), PendingIntent.FLAG_CANCEL_CURRENT );
		AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, restartIntent); // 100ms延迟后重启
		System.exit(0);
	}
}
