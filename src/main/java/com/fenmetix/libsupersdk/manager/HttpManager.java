/*
 * Static gateway for the SDK's server calls: login verification, account binding, bind status,
 * order creation and query, and remote config. Each request method posts a Runnable to the main
 * Activity's UI thread, which builds the body through ReqDataManager and passes it to doRequest.
 * doRequest checks connectivity. When online it starts an HttpTask through doPost. When offline it
 * parks the request in DataManager's queue, and a Timer polls the network every three seconds and
 * replays one queued request once connected. Results come back through the IInfoListener; an empty
 * login URL is reported through UserSDKCallback.loginFail instead.
 */
package com.fenmetix.libsupersdk.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.common.IInfoListener;
import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.model.AReqData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.model.PaymentData;
import com.fenmetix.libsupersdk.ui.UIManager;
import com.fenmetix.libsupersdk.util.HttpTask;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpManager {

    /**
     * Milliseconds between offline connectivity polls. TIME_BEFORE_EXECUTE of 0 makes the first
     * poll run at once.
     */
    private static final int NETWORK_CHECK_INTERVAL = 3000;
    private static final int TIME_BEFORE_EXECUTE = 0;

    /**
     * Appended to DataManager's sUrl, so base "B" gives "B/pay/createOrder".
     */
    private static final String CREATE_ORDER_REQUEST_PATH = "/pay/createOrder";
    private static final String QUERY_ORDER_PATH = "/pay/checkOrder";
    private static final String SDK_CONFIG_QUERY_PATH = "/query/queryConfig";

    /**
     * Adds the login app_data to the extra fields and sends the bind request to the bind URL. If
     * getSdkReqUrl is empty, nothing is sent and UserSDKCallback.loginFail receives
     * SDK_LOGIN_FAILED.
     */
    public static void bindUser(final String bindChannelId, final String superSdkUid, final String sdkUid,
                                final String accessToken, final String refreshToken,
                                final Map<String, String> extraData, final IInfoListener listener){
        synchronized (HttpManager.class){
            LogUtil.d("Bind User Login .");
            LogUtil.d("Add Login app_data:" + DataManager.getInstance().getLoginAppData() + " to Bind User");

            // A non-empty map is written into directly, so the caller's map gains app_data. An
            // empty one is swapped for a new HashMap because an immutable empty map such as
            // Collections.emptyMap throws on put.
            Map<String, String> checkData = extraData;
            if(extraData.isEmpty()){
                checkData = new HashMap<String, String>();
            }

            checkData.put("app_data", DataManager.getInstance().getLoginAppData());

            if(TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())){
                ErrorInfo err = new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效");

                UserSDKCallback.getInstance().loginFail(err);
            }else{
                // Copied into a final local so the anonymous Runnable can capture it.
                final Map<String, String> bindData = checkData;
                // The request runs later on the UI thread, after this lock has been released;
                // getActivity must already be set.
                DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doRequest(DataManager.getInstance().getActivity(),
                                DataManager.getInstance().getBindReqUrl(),
                                ReqDataManager.generateBindUserData(bindChannelId, superSdkUid, sdkUid,
                                        accessToken, refreshToken, bindData), listener);
                    }
                });
            }
        }
    }

    /**
     * Unlike the login and bind calls, this has no URL guard and no class lock. The check-status
     * URL is read when the Runnable runs.
     */
    public static void checkBindStatus(final String bindChannelId, final String appId, final String uid,
                                       final String bindToken, final Map<String, String> extraData,
                                       final IInfoListener bindInfoListener){
        LogUtil.d("Check Bind User Status.");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(),
                        DataManager.getInstance().getCheckStatusReqUrl(),
                        ReqDataManager.generateBindUserStatus(bindChannelId, appId, uid, bindToken, extraData),
                        bindInfoListener);
            }
        });
    }

    /**
     * Returns true at once when online. When offline it returns false and starts a new Timer whose
     * background thread polls every NETWORK_CHECK_INTERVAL ms; while offline, each poll toasts and
     * logs.
     */
    private static boolean checkNetworkStatus(final Context context) {

        boolean isOnLine = false;
        boolean isNetworkConnected = isOnline(context);

        if (isNetworkConnected) {
            isOnLine = true;
        } else {

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    boolean isNetworkConnected = isOnline(context);

                    if (isNetworkConnected) {

                        // At most one queued request is replayed per timer, because the timer is
                        // cancelled right after doPost.
                        if (!DataManager.getInstance().httpParamsQueueIsEmpty()) {

                            Map<String, Object> reqParams = DataManager.getInstance().getHttpParams();

                            // Casts the values back using the keys doRequest stored. The replay
                            // goes straight to doPost, without another connectivity check.
                            doPost((Context) reqParams.get("context"), (String) reqParams.get("url"), (AReqData) reqParams.get("data"), (IInfoListener) reqParams.get("listener"));

                            timer.cancel();
                        }
                    }else{
                        // The toast is suppressed while StatusManager reports that the app has
                        // gone to the desktop.
                        if(!StatusManager.isBackToDesktop()){
                            UIManager.getInstance().showToast("网络连接失败，请检查网络设置");
                        }

                        LogUtil.d("check network");
                    }

                    LogUtil.d("timer is running");
                }
            }, TIME_BEFORE_EXECUTE, NETWORK_CHECK_INTERVAL);

        }

        return isOnLine;
    }

    /**
     * Queries one SDK order at sUrl plus QUERY_ORDER_PATH under the given SuperSDK uid.
     */
    public static void checkOrder(final String superSdkUid, final String sdkOrderNO,
                                  final Map<String, String> extraData, final IInfoListener listener){
        synchronized (HttpManager.class){
            LogUtil.d("Query Order Status Request.");
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRequest(DataManager.getInstance().getActivity(),
                            DataManager.getInstance().getSUrl() + QUERY_ORDER_PATH,
                            ReqDataManager.generateCheckOrderData(superSdkUid, sdkOrderNO, extraData),listener);
                }
            });
        }
    }

    /**
     * Delegates with an immutable empty map, which the overload below replaces with a new HashMap
     * before building the body.
     */
    public static void createOrder(PaymentData orderData, IInfoListener listener){
        synchronized (HttpManager.class){
            createOrder(orderData, Collections.<String, String>emptyMap(), listener);
        }
    }

    public static void createOrder(final PaymentData orderData, final Map<String, String> extraData,
                                   final IInfoListener listener){
        synchronized (HttpManager.class){
            LogUtil.d("Create Order Request.");
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRequest(DataManager.getInstance().getActivity(),
                            DataManager.getInstance().getSUrl() + CREATE_ORDER_REQUEST_PATH,
                            ReqDataManager.generateReqData(orderData.getData(),
                                    extraData.isEmpty() ? new HashMap<String, String>() : extraData), listener);
                }
            });
        }
    }


    /**
     * Wraps the JSON body as one form field named jsonData and sends it with HttpTask on the UI
     * thread. The loading dialog is skipped while StatusManager.isQueryOrder is true.
     */
    private static void doPost(final Context context, final String mReqUrl, final AReqData data, final IInfoListener mListener) {
        // The synchronized blocks in this class all lock the class object. doRequest calls doPost
        // while already holding it, which Java's reentrant monitors allow.
        synchronized (HttpManager.class){
            final ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);
            nameValuePair.add(new BasicNameValuePair("jsonData", data.toJson()));

            if (!StatusManager.isQueryOrder()) {
                UIManager.getInstance().showLoadingDialog();
            }

            // The UI-thread hop matters for replays, which call doPost from the Timer's background
            // thread.
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new HttpTask(context).doPost(nameValuePair, mReqUrl, mListener);
                }
            });
        }
    }

    /**
     * Logs the URL and body, then sends the request now or defers it. A deferred request is stored
     * under the keys context, url, data and listener, which the timer in checkNetworkStatus reads
     * back.
     */
    public static void doRequest(Context context, String url, AReqData data, IInfoListener listener){
        synchronized (HttpManager.class){
            LogUtil.d("Request to: " + url);
            LogUtil.d("Request Body: " + data.toJson());
            if (HttpManager.checkNetworkStatus(context)) {
                HttpManager.doPost(context, url, data, listener);
            } else {
                Map<String, Object> reqParams = new HashMap<String, Object>();
                reqParams.put("context", context);
                reqParams.put("url", url);
                reqParams.put("data", data);
                reqParams.put("listener", listener);

                DataManager.getInstance().addHttpParamsQueue(reqParams);
            }
        }
    }

    /**
     * The body is built from two empty maps and sent to sUrl plus SDK_CONFIG_QUERY_PATH.
     */
    public static void getSdkConfig(final IInfoListener listener){
        synchronized (HttpManager.class){
            LogUtil.d("Get Sdk Config from Server");

            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRequest(DataManager.getInstance().getActivity(),
                            DataManager.getInstance().getSUrl() + SDK_CONFIG_QUERY_PATH,
                            ReqDataManager.generateReqData(Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap()),
                            listener);
                }
            });
        }
    }

    /**
     * Requests bind setup for the given app and channel from the init URL in DataManager. Like
     * checkBindStatus, it takes no class lock.
     */
    public static void initBindInfo(final String appId, final String channelId,
                                    final IInfoListener bindInfoListener){
        LogUtil.d("Init bind info");
        DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doRequest(DataManager.getInstance().getActivity(),
                        DataManager.getInstance().getInitReqUrl(),
                        ReqDataManager.generateInitBindData(appId, channelId), bindInfoListener);
            }
        });
    }


    /**
     * Online means an active network that is connected or connecting; a null context or no active
     * network counts as offline.
     */
    public static boolean isOnline(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
                return true;
            }
        }

        return false;
    }
    /**
     * Same flow as verifyUser, but it also sends the SuperSDK uid and builds the body with
     * generateLoginBindData.
     */
    public static void verifyBindUser(final String sdkUid, final String superSdkUid,final String accessToken,
                                      final String refreshToken, final Map<String, String> extraData,
                                      final IInfoListener listener) {
        synchronized (HttpManager.class) {
            LogUtil.d("SSDK Login Check.");
            LogUtil.d("Add SSDK Login app_data:" + DataManager.getInstance().getLoginAppData() + " to Login Check");

            Map<String, String> loginExtraData = extraData;
            if(extraData.isEmpty()){
                loginExtraData = new HashMap<String, String>();
            }

           loginExtraData.put("app_data", DataManager.getInstance().getLoginAppData());

            if (TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())) {
                ErrorInfo err = new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效");

                UserSDKCallback.getInstance().loginFail(err);
            } else {
                final Map<String, String> loginData = loginExtraData;
                DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doRequest(DataManager.getInstance().getActivity(),
                                DataManager.getInstance().getSdkReqUrl(),
                                ReqDataManager.generateLoginBindData(sdkUid, superSdkUid, accessToken,
                                        refreshToken, loginData), listener);
                    }
                });
            }
        }
    }

    /**
     * Verifies an SDK login. The login app_data is added to the extra fields, then the body from
     * generateLoginData goes to the login URL. An empty URL fails at once through UserSDKCallback
     * with SDK_LOGIN_FAILED.
     */
    public static void verifyUser(final String sdkUid, final String accessToken,
                                  final String refreshToken, final Map<String, String> extraData,
                                  final IInfoListener listener) {
        synchronized (HttpManager.class) {
            LogUtil.d("Check SDK Login Status.");
            LogUtil.d("Add app_data:" + DataManager.getInstance().getLoginAppData() + " to Login Check");

            Map<String, String> loginExtraData = extraData;
            if(extraData.isEmpty()){
                loginExtraData = new HashMap<String, String>();
            }

            loginExtraData.put("app_data", DataManager.getInstance().getLoginAppData());

            if (TextUtils.isEmpty(DataManager.getInstance().getSdkReqUrl())) {
                ErrorInfo err = new ErrorInfo(ErrorAction.SDK_LOGIN_FAILED, "登录验证地址无效");

                UserSDKCallback.getInstance().loginFail(err);
            } else {
                final Map<String, String> loginData = loginExtraData;
                DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doRequest(DataManager.getInstance().getActivity(),
                                DataManager.getInstance().getSdkReqUrl(),
                                ReqDataManager.generateLoginData(sdkUid, accessToken, refreshToken, loginData), listener);
                    }
                });
            }
        }
    }
}
