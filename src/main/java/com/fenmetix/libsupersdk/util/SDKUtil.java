/*
 * Routes the SDK's server calls through HttpManager and turns their AResData answers into app
 * callbacks and local state. Order checks wrap the answer in PayInfo. From the pay status and
 * error number they decide whether to report success, failure or a pending check, and whether to
 * drop the order from OrderManager's pending list. queryOrder applies the same rules silently
 * while StatusManager's query lock is held. User verification updates DataManager and the user SDK
 * before choosing between login and account-switch callbacks, and the bind helpers pass straight
 * through.
 */
package com.fenmetix.libsupersdk.util;

import android.app.Activity;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.event.LoginSuccessEvent;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.HttpManager;
import com.fenmetix.libsupersdk.manager.OrderManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.AppPayInfo;
import com.fenmetix.libsupersdk.model.AppUserInfo;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PayInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;

import java.util.Collections;
import java.util.Map;

public class SDKUtil {
    /**
     * Reads the bind_user_info preferences and returns an empty string when saveLocalSuperSDKUid
     * has stored nothing.
     */
    public static String checkLocalSuperSdkUid() {
        Activity activity = DataManager.getInstance().getActivity();
        return SharedPrefsUtil.getString(activity, "bind_user_info", "supersdk_uid", "");
    }

    public static void checkOrder(PayInfo payInfo) {
        // The class lock is reentrant, so nesting through the overloads does not block; it covers
        // issuing the request, and the listener bodies do not take it themselves.
        synchronized (SDKUtil.class) {
            // Defaults: no extra fields and no entry in the pending-order list.
            checkOrder(payInfo, Collections.EMPTY_MAP);
        }

    }

    public static void checkOrder(PayInfo payInfo, final Map<String, String> extraMap) {
        synchronized (SDKUtil.class) {
            checkOrder(payInfo, extraMap, false);
        }
    }


    public static void checkOrder(final PayInfo payInfo, final Map<String, String> extraMap, final boolean isNeedQueryOrder) {
        synchronized (SDKUtil.class) {
            String superSDKUid = payInfo.getSuperSDKUid();
            final String orderId = payInfo.getOrderId();
            // Registers the order as pending before the request, so it stays queryable if the
            // answer cannot be read.
            if (isNeedQueryOrder) {
                OrderManager.getInstance().addPayInfoToList(superSDKUid, orderId, extraMap);
            }
            HttpManager.checkOrder(superSDKUid, orderId, extraMap, new IInfoListener() {
                @Override
                public void onGotInfo(AResData data) {
                    PayInfo payInfoRes = new PayInfo(data);
                    if (payInfoRes.isOk()) {
                        AppPayInfo appPayInfo = new AppPayInfo(payInfoRes);
                        String payStatus = appPayInfo.getPayStatus();
                        // Only the exact string SUCCESS counts as paid; any other status is
                        // reported as waiting for a check, and the order stays pending.
                        if (payStatus.equals("SUCCESS")) {
                            if (isNeedQueryOrder) {
                                // Removed by the order id from the server's answer, while the
                                // failure branch below uses the id that was sent.
                                OrderManager.getInstance().deletePayInfoForOrderId(payInfoRes.getOrderId());
                            }
                            PaySDKCallback.getInstance().paySuccess(appPayInfo);
                        } else {
                            PaySDKCallback.getInstance().payWaitCheck(appPayInfo);
                        }

                    } else {
                        Integer errorNo = payInfoRes.getErrorNo();
                        // SERVER_RESPONSE_FORMAT_ILLEGAL means the answer itself could not be
                        // read, so the outcome is unknown: payWaitCheck is sent and the order is
                        // kept. Any other error is a definite failure, so payFail is sent and the
                        // order is dropped.
                        if (errorNo.equals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo)) {
                            PaySDKCallback.getInstance().payWaitCheck(new AppPayInfo(payInfoRes));
                        } else {
                            PaySDKCallback.getInstance().payFail(payInfoRes);
                            if (isNeedQueryOrder) {
                                OrderManager.getInstance().deletePayInfoForOrderId(orderId);
                            }
                        }

                    }

                }
            });
        }

    }

    public static void createOrder(PaymentData paymentData, IInfoListener iInfoListener) {
        synchronized (SDKUtil.class) {
            createOrder(paymentData, Collections.EMPTY_MAP, iInfoListener);
        }
    }

    /**
     * Only issuing the request is serialized; the outcome goes straight to the caller's listener.
     */
    public static void createOrder(PaymentData paymentData, Map<String, String> extraData, IInfoListener iInfoListener) {
        synchronized (SDKUtil.class) {
            HttpManager.createOrder(paymentData, extraData, iInfoListener);
        }
    }

    public static void doBindUser(String bindChannelId,
                                  String superSdkUid,
                                  String sdkUid,
                                  String accessToken,
                                  String refreshToken,
                                  Map<String, String> extraMap,
                                  IInfoListener iInfoListener) {
        // Pass-through to HttpManager with no local handling; the listener receives the raw
        // AResData.
        HttpManager.bindUser(bindChannelId, superSdkUid, sdkUid, accessToken, refreshToken, extraMap, iInfoListener);
    }

    public static void doCheckBindStatus(String bindChannelId, String appId, String uid, String bindToken, Map<String, String> extraMap, IInfoListener iInfoListener) {
        HttpManager.checkBindStatus(bindChannelId, appId, uid, bindToken, extraMap, iInfoListener);
    }

    public static void doInitBindInfo(String appId, String channelId, IInfoListener iInfoListener) {
        HttpManager.initBindInfo(appId, channelId, iInfoListener);
    }

    public static void doVerifyBindUser(String sdkUid,
                                        String superSdkUid,
                                        String accessToken,
                                        String refreshToken,
                                        Map<String, String> extraMap,
                                        IInfoListener iInfoListener) {
        HttpManager.verifyBindUser(sdkUid, superSdkUid, accessToken, refreshToken, extraMap, iInfoListener);
    }

    public static void doVerifyUser(String sdkUid, String accessToken) {
        // Short form with an empty refresh token and no extra fields.
        doVerifyUser(sdkUid, accessToken, "", Collections.EMPTY_MAP);
    }

    public static void doVerifyUser(final String sdkUid, String accessToken, String refreshToken, Map<String, String> extraMap) {
        HttpManager.verifyUser(sdkUid, accessToken, refreshToken, extraMap, new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                UserInfo userInfo = new UserInfo(data);
                AppUserInfo appUserInfo = new AppUserInfo(userInfo);
                if (userInfo.isOk()) {
                    // Computed before setUserInfo replaces the current uid. If the user is logged
                    // in as A and B is verified, that is a switch; verifying A again counts as a
                    // fresh login.
                    boolean switched = DataManager.getInstance().isLogin()
                            && !DataManager.getInstance().getCurUID().equals(userInfo.getSuperSDKUid());
                    // The new user is stored before the callback, so the game sees it inside it.
                    DataManager.getInstance().setUserInfo(userInfo);
                    SDKContainer.instance().getUserSDK().setUserInfo(userInfo);
                    if (switched) {
                        UserSDKCallback.getInstance().accountSwitchSuccess(appUserInfo);
                    } else {
                        UserSDKCallback.getInstance().loginSuccess(appUserInfo);
                    }
                    // The bus event is posted for both login and switch, after the app callback.
                    LoginSuccessEvent event = new LoginSuccessEvent();
                    event.setSupersdkUid(userInfo.getSuperSDKUid());
                    BusProvider.getInstance().post(event);
                } else if (DataManager.getInstance().isLogin()) {
                    DataManager.getInstance().setUserInfo(null);
                    appUserInfo.setErrorNo(ErrorAction.SDK_LOGIN_FAILED.errorNo);
                    UserSDKCallback.getInstance().accountSwitchFail(appUserInfo);
                } else {
                    appUserInfo.setErrorNo(ErrorAction.SDK_LOGIN_FAILED.errorNo);
                    UserSDKCallback.getInstance().loginFail(appUserInfo);
                }
            }
        });
    }

    /**
     * listener is called only on success; a failure goes to UserSDKCallback.initFail instead, and
     * the caller's listener is never invoked.
     */
    public static void getSdkConfig(final IInfoListener listener) {
        HttpManager.getSdkConfig(new IInfoListener() {
            @Override
            public void onGotInfo(AResData data) {
                if (data.isOk()) {
                    listener.onGotInfo(data);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo(ErrorAction.SDK_INIT_FAILED, "获取初始化参数失败");
                    UserSDKCallback.getInstance().initFail(errorInfo);
                }
            }
        });
    }

    public static void queryOrder(String superSDKUid, String orderId) {
        synchronized (SDKUtil.class) {
            queryOrder(superSDKUid, orderId, Collections.EMPTY_MAP);
        }

    }

    public static void queryOrder(String superSDKUid, final String orderId, Map<String, String> extraMap) {
        synchronized (SDKUtil.class) {
            LogUtil.d("SDKUtil: queryOrder@" + orderId);
            // Taken before the request and released first thing in the listener, so the lock spans
            // the time the answer is outstanding.
            StatusManager.lockQueryOrder();
            // Same rules as checkOrder but with no app callbacks. A SUCCESS or a definite error
            // removes the order from the pending list, while an unreadable answer or a non-SUCCESS
            // status keeps it for another query.
            HttpManager.checkOrder(superSDKUid, orderId, extraMap, new IInfoListener() {
                @Override
                public void onGotInfo(AResData data) {
                    StatusManager.unlockQueryOrder();
                    PayInfo payInfoRes = new PayInfo(data);
                    if (payInfoRes.isOk()) {
                        AppPayInfo appPayInfo = new AppPayInfo(payInfoRes);
                        String payStatus = appPayInfo.getPayStatus();
                        if (payStatus.equals("SUCCESS")) {
                            OrderManager.getInstance().deletePayInfoForOrderId(payInfoRes.getOrderId());
                        }
                    } else {
                        Integer errorNo = payInfoRes.getErrorNo();
                        if (!errorNo.equals(ErrorAction.SERVER_RESPONSE_FORMAT_ILLEGAL.errorNo)) {
                            OrderManager.getInstance().deletePayInfoForOrderId(orderId);
                        }
                    }
                }
            });
        }

    }

    public static void saveLocalSuperSDKUid(String superSDKUid) {
        Activity activity = DataManager.getInstance().getActivity();
        // Overwrites the value read by checkLocalSuperSdkUid; both take the preferences from
        // DataManager's activity.
        SharedPrefsUtil.putString(activity, "bind_user_info", "supersdk_uid", superSDKUid);
    }
}
