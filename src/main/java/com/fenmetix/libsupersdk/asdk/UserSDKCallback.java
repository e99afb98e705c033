/*
 * Singleton that receives result events from the SDK layer and passes each one to the listener
 * inherited from ASDKCallback as an action code plus a JSON string, or an empty string when there
 * is no data. Delivery is posted to the UI thread of the activity held by DataManager. Before
 * posting, some events update shared state: every login and account-switch outcome calls
 * StatusManager.unlockLoggingStatus, initSuccess calls StatusManager.initSuccess, and exitPage and
 * logoutSuccess clear the user info in DataManager. When no listener is set, the event is only
 * logged.
 */
package com.fenmetix.libsupersdk.asdk;

import com.fenmetix.libsupersdk.constants.ErrorAction;
import com.fenmetix.libsupersdk.constants.UserAction;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.model.AResData;
import com.fenmetix.libsupersdk.model.ErrorInfo;
import com.fenmetix.libsupersdk.sdk.ASDKCallback;
import com.fenmetix.libsupersdk.util.LogUtil;

public class UserSDKCallback extends ASDKCallback {
    /**
     * Log tag used by every log line here except logoutFail, which calls the one-argument
     * LogUtil.d.
     */
    private static final String TAG = "SuperSDK";

    //单例
    private static UserSDKCallback instance;
    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private UserSDKCallback(){
    }
    /**
     * Creates the instance lazily while holding the class lock, so concurrent first calls all get
     * the same object; every call takes the lock, even after creation.
     */
    public static UserSDKCallback getInstance() {
        synchronized (UserSDKCallback.class) {
            if(instance == null) instance = new UserSDKCallback();
            return instance;
        }
    }

    /******************************* 实现类的操作结果和回调的函数 *******************************************/

    /**
     * 退出游戏界面
     */
    @Override
    public void exitPage(){
        // User info is cleared before the listener check, so it is cleared even when nobody is
        // listening.
        DataManager.getInstance().setUserInfo(null);
        LogUtil.d(TAG,"Callback exitPage.");
        if(mSDKListener != null) {
            // Callers may run on any thread; the listener is always invoked from a Runnable posted
            // to the activity's UI thread.
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Events without a payload pass an empty string rather than null.
                    mSDKListener.onCallback(UserAction.EXIT_PAGE.actionCode,"");
                }
            });
        }
    }

    /**
     * 平台进入接口
     */
    @Override
    public void platformEnter() {
        LogUtil.d(TAG,"Callback platformEnter.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.PLATFORM_ENTER.actionCode,"");
                }
            });
        }
    }

    /**
     * 切换账号成功
     * @param userInfo 标准的 AResData
     */
    @Override
    public void accountSwitchSuccess(final AResData userInfo){
        // Runs first and regardless of the listener, so the logging status is unlocked on both
        // switch success and switch failure.
        StatusManager.unlockLoggingStatus();
        // userInfo must not be null, because toJson is called for this log line before anything
        // else.
        LogUtil.d(TAG,"Callback accountSwitchSuccess. userInfo:" + userInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // toJson is called again inside the Runnable, so the JSON reflects the
                    // object's state when the UI thread runs it, not when the callback arrived.
                    mSDKListener.onCallback(UserAction.ACCOUNTSWITCH_SUCCESS.actionCode,userInfo.toJson());
                }
            });
        }
    }

    /**
     * 账号切换失败
     * @param errorInfo 标准的 ErrorInfo
     */
    @Override
    public void accountSwitchFail(final AResData errorInfo){
        StatusManager.unlockLoggingStatus();
        LogUtil.d(TAG,"Callback  accountSwitchFail. errorInfo:" + errorInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.ACCOUNTSWITCH_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    /**
     * 初始化成功
     */
    @Override
    public void initSuccess(){
        LogUtil.d(TAG,"Callback Init Success.");
        // Init state is recorded before posting to the listener; initFail makes no matching
        // StatusManager call.
        StatusManager.initSuccess();
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.INIT_SUCCESS.actionCode, "");
                }
            });
        }
    }

    /**
     * 初始化失败
     * @param errorInfo 标准的 ErrorInfo
     */
    @Override
    public void initFail(final AResData errorInfo){
        // Only logs and forwards; no status is changed on failure.
        LogUtil.d(TAG,"Callback Init Fail. errorInfo:" +errorInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.INIT_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    /**
     * 登录成功
     * @param userInfo 标准的 AResData
     */
    @Override
    public void loginSuccess(final AResData userInfo){
        // Login success unlocks the logging status but does not store userInfo in DataManager
        // here.
        StatusManager.unlockLoggingStatus();
        LogUtil.d(TAG,"Callback Login Success. UserInfo:"+userInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.LOGIN_SUCCESS.actionCode, userInfo.toJson());
                }
            });
        }
    }

    /**
     * 登录失败
     * @param errorInfo 标准的 ErrorInfo
     */
    @Override
    public void loginFail(final AResData errorInfo){
        // A failed login unlocks the logging status as well, so another login attempt is not left
        // blocked by this one.
        StatusManager.unlockLoggingStatus();
        LogUtil.d(TAG,"Callback Login Fail. errorInfo:" +errorInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.LOGIN_FAIL.actionCode, errorInfo.toJson());
                }
            });
        }
    }

    /**
     * 实名注册回调
     * @param queryInfo 标准的 AResData
     */
    @Override
    public void realnameRegister(final AResData queryInfo){
        // Forwarded unchanged with no status change; queryInfo must be non-null for the log line.
        LogUtil.d(TAG,"Callback realnameRegister. queryInfo:" + queryInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.REALNAME_REGISTER.actionCode, queryInfo.toJson());
                }
            });
        }
    }

    /**
     * 防沉迷查询回调
     * @param queryInfo 标准的 AResData
     */
    @Override
    public void antiAddictionQuery(final AResData queryInfo){
        // Same pass-through pattern as realnameRegister, using the ANTIADDICTION_QUERY code.
        LogUtil.d(TAG,"Callback antiAddictionQuery." + queryInfo.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.ANTIADDICTION_QUERY.actionCode, queryInfo.toJson());
                }
            });
        }
    }

    /**
     * 登录取消
     */
    @Override
    public void loginCancel(){
        // A cancelled login also unlocks, so all three login outcomes (success, fail, cancel)
        // release the logging status.
        StatusManager.unlockLoggingStatus();
        LogUtil.d(TAG,"Callback Login Cancel.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.LOGIN_CANCEL.actionCode, "");
                }
            });
        }
    }

    /**
     * 注销成功
     */
    @Override
    public void logoutSuccess(){
        // Like exitPage, logout clears the stored user info before notifying.
        DataManager.getInstance().setUserInfo(null);
        LogUtil.d(TAG,"Callback Logout Success.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.LOGOUT_SUCCESS.actionCode, "");
                }
            });
        }
    }

    /**
     * Forwards PAUSE_PAGE with an empty payload and no state change.
     */
    @Override
    public void pausePage() {
        LogUtil.d(TAG,"Callback pausePage.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.PAUSE_PAGE.actionCode, "");
                }
            });
        }
    }

    /**
     * Forwards RESUME_PAGE; the method name differs from the action name but maps to it.
     */
    @Override
    public void resume(){
        LogUtil.d(TAG,"Callback resume.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.RESUME_PAGE.actionCode, "");
                }
            });
        }
    }

    /**
     * Passes through whatever AResData the SDK supplies, serialised to JSON.
     */
    @Override
    public void extendSDK(final AResData extendsdk){
        LogUtil.d(TAG,"Callback extendSDK :" + extendsdk.toJson());
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSDKListener.onCallback(UserAction.EXTEND_SDK.actionCode, extendsdk.toJson());
                }
            });
        }
    }


    /**
     * Only logs; the listener is never told about a logout failure.
     */
    @Deprecated
    @Override
    public void logoutFail(AResData data) {
        LogUtil.d("logout Fail: " + data.toJson());
    }


    /**
     * Only logs; the listener receives nothing.
     */
    @Deprecated
    @Override
    public void updateSuccess() {
        LogUtil.d(TAG,"Callback update.");
    }

    /**
     * Only logs, with the same message as updateSuccess, so the two cannot be told apart in the
     * log.
     */
    @Deprecated
    @Override
    public void updateFailed(AResData data) {
        LogUtil.d(TAG,"Callback update.");
    }

    /**
     * Reports an update requirement to the listener as an init failure.
     */
    @Override
    public void needUpdate(){
        LogUtil.d(TAG,"Callback needUpdate.");
        if(mSDKListener != null) {
            DataManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                // The listener gets INIT_FAIL with an ErrorInfo carrying ErrorAction.NEED_UPDATE
                // and an empty message, so it must inspect the payload to tell this apart from
                // other init failures.
                mSDKListener.onCallback(UserAction.INIT_FAIL.actionCode, new ErrorInfo(ErrorAction.NEED_UPDATE,"").toJson());
                }
            });
        }
    }

}
