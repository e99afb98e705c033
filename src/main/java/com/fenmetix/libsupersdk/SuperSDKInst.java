/*
 * A lazily created singleton that carries out the SuperSDK calls. It checks status flags and
 * inputs, then hands login, pay, function calls and broadcasts to the SDKs in SDKContainer and the
 * plugins in SuperContainer on the Activity's UI thread. StatusManager holds the init, logging and
 * paying flags that guard against repeated calls, and release resets it together with DataManager
 * and OrderManager. init wires up the callback listeners, starts order querying, optionally
 * fetches a remote SDK config, and then initializes the user and pay SDKs. Each of InitEvent,
 * LoginEvent and PayEvent is posted on the bus whether or not an SDK is registered.
 */
package com.fenmetix.libsupersdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.InitEvent;
import com.fenmetix.libsupersdk.event.LoginEvent;
import com.fenmetix.libsupersdk.event.PayEvent;
import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.OrderManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.model.SSDKPayInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.libsupersdk.util.DataHelper;
import com.fenmetix.libsupersdk.util.LogUtil;
import com.fenmetix.libsupersdk.util.MetaInfMd5Util;
import com.fenmetix.libsupersdk.util.SDKUtil;

import java.util.Map;

public class SuperSDKInst {

	public static final String TAG = "SuperSDK";
	/**
	 * Upper limit on the character count of the game's order id: pay rejects a 31-character id and
	 * accepts a 30-character one.
	 */
	private static final int CP_ORDER_ID_MAX_LENGTH = 30;


	private SuperSDKInst() {
	}

	private static SuperSDKInst instance = null;

	public static SuperSDKInst instance() {
		// Creating and returning the instance both happen under the class lock, so concurrent
		// first calls still share one instance.
		synchronized (SuperSDKInst.class) {
			if (null == instance) {
				instance = new SuperSDKInst();
			}
			return instance;
		}
	}

	public void login() {
		// The check and the lock both run under this object's monitor, so two threads cannot both
		// pass the isLogging check before the flag is set.
		synchronized (this) {
			// A login attempted before a successful init is reported through the login-fail
			// callback instead of being silently dropped.
			if (!StatusManager.isInitSuccess()) {
				LogUtil.d("[LOGIN]: 必须先初始化，才能调起登录");
				UserSDKCallback.getInstance().loginFail(
                        new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "必须先初始化，才能调起登录"));
				return;
			}
			// A repeated request while a login is in progress returns without any callback, so the
			// caller only hears back about the first request.
			if (StatusManager.isLogging()) {
				LogUtil.d("正在登录，请不要重复点击");
				return;
			}
			// The logging flag is set here, before the handoff to the UI thread; this method does
			// not clear it itself.
			StatusManager.lockLoggingStatus();
			LogUtil.d("Login");
			// The SDK login runs on the UI thread after this method has returned and released its
			// lock.
			DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 这里要监测SDK是否存在，在没有设置SDK前就会报错
					if (SDKContainer.instance().getUserSDK() != null) {
						SDKContainer.instance().getUserSDK().login();
					}
					// The LoginEvent is posted even when no user SDK is registered, so bus
					// listeners hear about every attempt that reached this point.
					BusProvider.getInstance().post(new LoginEvent());
				}
			});
		}
	}

	public void pay(SSDKPayInfo ssdkPayInfo) {
		synchronized (this) {
			// Uses the same guard as login, allowing one payment at a time; the check and the lock
			// happen under the monitor, and a duplicate request is dropped with no callback.
			if (StatusManager.isPaying()) {
				LogUtil.d("正在支付，请不要重复支付");
				return;
			}
			StatusManager.lockPayingStatus();

			if (!DataManager.getInstance().isLogin()) {
				LogUtil.e("[PAY] 请先登录");
				PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.USER_INFO_NULL, "请先登录"));
				return;
			}

			// The checks run in a fixed order and stop at the first failure: login, uid present,
			// uid matches the current user, role grade is numeric, order id length. Each failure
			// reports its own ErrorAction through the pay-fail callback.
			if (ssdkPayInfo.getUid() == null || "".equals(ssdkPayInfo.getUid())) {
				LogUtil.e("[PAY] uid不能为null或空");
				PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.SSDKPAYINFO_INCOMPLETE, "uid不能为null或空"));
				return;
			}

			if (!ssdkPayInfo.getUid().equals(DataManager.getInstance().getCurUID())) {
				LogUtil.e("[PAY] uid与当前登录用户不符，请先验证");
				PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.ILLEGAL_SUPERSDK_UID, "uid与当前用户不符，请先验证"));
				return;
			}

			try {
				// The role grade is parsed only to validate it. "12" passes, while "12a", "", null
				// or a value outside the int range throws NumberFormatException.
				Integer.parseInt(ssdkPayInfo.getRoleGrade());
			} catch (NumberFormatException e) {
				LogUtil.e("[PAY] 角色等级必须是整型", e);
				PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.PAY_INFO_INCOMPLETE, "角色等级必须是整数"));
				return;
			}

			// getCpOrderId must be non-null at this point, because length() is called on it
			// directly.
			if (ssdkPayInfo.getCpOrderId().length() > CP_ORDER_ID_MAX_LENGTH) {
			    LogUtil.d("[PAY] cp order id 长度不能超过" + CP_ORDER_ID_MAX_LENGTH);
			    PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.PAY_INFO_INCOMPLETE, "cp order id 长度不能超过" + CP_ORDER_ID_MAX_LENGTH));
			    return;
			}

			// The payment is built from the request and stamped with the current logged-in uid,
			// which the earlier check has already matched against the request.
			final PaymentData paymentData = new PaymentData(ssdkPayInfo);
			paymentData.setSuperSDKUid(DataManager.getInstance().getCurUID());
			DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (SDKContainer.instance().getPaySDK() != null) {
						SDKContainer.instance().getPaySDK().pay(paymentData);
					}
					// The order id, amount and product id are read from paymentData after the pay
					// SDK call. The event is posted even when no pay SDK is registered.
					PayEvent payEvent = new PayEvent();
					payEvent.setOrderId(paymentData.getOrderId());
					payEvent.setOrderAmount(paymentData.getOrderAmount());
					payEvent.setProductId(paymentData.getProductId());
					BusProvider.getInstance().post(payEvent);
				}
			});
		}
	}

	public void init(ISDKListener userListener, ISDKListener payListener) {
		// Listeners are registered first so that any callback raised during initialization has a
		// listener to reach.
		UserSDKCallback.getInstance().setSDKListener(userListener);
		PaySDKCallback.getInstance().setSDKListener(payListener);

		OrderManager.getInstance().initQueryOrder(DataManager.getInstance().getActivity());
		// When remote config is enabled, SDK init waits for the config response and runs from its
		// callback; on this path initSDK is reached only if that callback fires.
		if (DataManager.getInstance().isEnableRemoteSdkConfig()) {
			SDKUtil.getSdkConfig(new IInfoListener<AResData>() {
				@Override
				public void onGotInfo(AResData resData) {
					DataHelper.instance().setSdkConfig(resData.getData());
					initSDK();
				}
			});
		} else {
			initSDK();
		}
	}

	private void initSDK() {
		DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 这里要监测SDK是否存在，在没有设置SDK前就会报错
				if (SDKContainer.instance().getUserSDK() != null && SDKContainer.instance().getPaySDK() != null) {
					SDKContainer.instance().getUserSDK().init(DataManager.getInstance().getActivity());
					SDKContainer.instance().getPaySDK().init(DataManager.getInstance().getActivity());
				}
				// 不管是否初始化成功都要发
				BusProvider.getInstance().post(new InitEvent());
			}
		});
		// The META-INF MD5 is computed on a background thread only so it can be logged, and it
		// runs in parallel with the UI-thread init above.
		new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("META-INF MD5 value:" + MetaInfMd5Util.initMetaInfoMd5(DataManager.getInstance().getActivity()));
            }
        }).start();
	}

	public void call(final String funcName, final Map<String, String> params) {
		DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The named function goes to the user SDK first, and then the same name and params
				// are broadcast through post, so plugins see every call too.
				if (SDKContainer.instance().getUserSDK() != null) {
					SuperContainer.instance().call(SDKContainer.instance().getUserSDK(),
							funcName, params);
				}
				// post queues another UI-thread task, so the broadcast runs after this task
				// finishes rather than inline.
				post(funcName, params);
			}
		});
	}

	public void post(final String eventName, final Map<String, String> params) {
		DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SuperContainer.instance().post(eventName, params);
			}
		});
	}

	public boolean isSupported(String funcName) {
		if (SDKContainer.instance().getUserSDK() != null) {
			return SuperContainer.instance().isSupported(SDKContainer.instance().getUserSDK(), funcName);
		}
		// Without a user SDK, this falls back to the plugin named after the sdk id. For example,
		// id "abc" checks "com.fenmetix.supersdk.plugin.abc".
		return isSubscribed(funcName);
	}

	public boolean isSubscribed(String funcName) {
		// The plugin name is built from a fixed package prefix plus DataManager's sdk id.
		return isSubscribed("com.fenmetix.supersdk.plugin." + DataManager.getInstance().getSdkId(), funcName);
	}

	public boolean isSubscribed(String pluginName, String funcName) {
		return SuperContainer.instance().isSubscribed(pluginName, funcName);
	}

	@Deprecated
	public Activity getmActivity() {
		return DataManager.getInstance().getActivity();
	}

	/**
	 * 手动设置游戏的ServerId
	 *
	 * @param serverId  Server Id的值
	 */
	@Deprecated
	public void setServerId(int serverId) {
		DataManager.getInstance().setServerId(String.valueOf(serverId));
	}

	/**
	 * 获取渠道号
	 *
	 * @return channel id string.
	 */
	@Deprecated
	public String getAppChannelId() {
		return DataManager.getInstance().getAppChannelId();
	}


	/**
	 * 手动设置平台SDK服务器端的服务器地址
	 *
	 * @param loginReqUrl  请求登录的Url
	 */
	@Deprecated
	public void setSdkReqUrl(String loginReqUrl) {
		DataManager.getInstance().setLoginReqUrl(loginReqUrl);
	}

	/**
	 * 手动设置是否有自己的退出页面
	 *
	 * @param hasExitDialog 是否有自己的退出页面
	 */
	@Deprecated
	public void setHasExitDialog(boolean hasExitDialog) {
		DataManager.getInstance().setHasExitDialog(hasExitDialog);
	}

	/**
	 * 横竖屏
	 *
	 *
	 * @return 是否是横屏
	 */
	@Deprecated
	public boolean isLandScape() {
		return DataManager.getInstance().isLandScape();
	}

	/**
	 * 调试模式
	 *
	 *
	 * @return 是否是调试模式
	 */
	@Deprecated
	public boolean isDebug() {
		return DataManager.getInstance().isDebug();
	}

	/**
	 * 清理SDK状态
	 */
	public void release() {
		// Data, order and status state are reset in that order; the listeners and registered SDKs
		// are not touched here.
		DataManager.getInstance().reset();
		OrderManager.getInstance().reset();
		StatusManager.resetStatus();
	}

	/**
	 * 检查是否已登录
	 *
	 * @return 是否已登录
	 */
	public boolean isLogin() {
		return DataManager.getInstance().isLogin();
	}

}
