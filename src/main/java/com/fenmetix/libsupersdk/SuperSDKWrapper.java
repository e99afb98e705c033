/*
 * Relays the host Activity's lifecycle and input callbacks to the loaded user SDK, then announces
 * each one on the shared event bus. Every method follows the same path: log, look up the user SDK
 * in SDKContainer, call the matching interface only when SuperSDKInst reports that capability as
 * supported, and finally post an event. Because the event is posted last and unconditionally, bus
 * subscribers hear about the callback even when no SDK is loaded. onCreate must run first, since
 * it builds the configuration, plugins, UI and the SDKContainer that the other methods read. Some
 * forwards also require StatusManager to report a successful init, and the start, stop and resume
 * paths update StatusManager locks.
 */
package com.fenmetix.libsupersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.ActivityResultEvent;
import com.fenmetix.libsupersdk.event.BackPressedEvent;
import com.fenmetix.libsupersdk.event.ConfigurationChangedEvent;
import com.fenmetix.libsupersdk.event.CreateEvent;
import com.fenmetix.libsupersdk.event.DestroyEvent;
import com.fenmetix.libsupersdk.event.NewIntentEvent;
import com.fenmetix.libsupersdk.event.PauseEvent;
import com.fenmetix.libsupersdk.event.RequestPermissionsResultEvent;
import com.fenmetix.libsupersdk.event.RestartEvent;
import com.fenmetix.libsupersdk.event.RestoreInstanceStateEvent;
import com.fenmetix.libsupersdk.event.ResumeEvent;
import com.fenmetix.libsupersdk.event.SaveInstanceStateEvent;
import com.fenmetix.libsupersdk.event.StartEvent;
import com.fenmetix.libsupersdk.event.StopEvent;
import com.fenmetix.libsupersdk.isdk.IActivityResultSDK;
import com.fenmetix.libsupersdk.isdk.IBackPressed;
import com.fenmetix.libsupersdk.isdk.IConfigurationChange;
import com.fenmetix.libsupersdk.isdk.ICreateSDK;
import com.fenmetix.libsupersdk.isdk.IDestroySDK;
import com.fenmetix.libsupersdk.isdk.IKeyDown;
import com.fenmetix.libsupersdk.isdk.INewIntentSDK;
import com.fenmetix.libsupersdk.isdk.IPauseSDK;
import com.fenmetix.libsupersdk.isdk.IRequestPermissionsResult;
import com.fenmetix.libsupersdk.isdk.IRestartSDK;
import com.fenmetix.libsupersdk.isdk.IRestoreInstanceState;
import com.fenmetix.libsupersdk.isdk.IResumeSDK;
import com.fenmetix.libsupersdk.isdk.ISaveInstanceState;
import com.fenmetix.libsupersdk.isdk.IStartSDK;
import com.fenmetix.libsupersdk.isdk.IStopSDK;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.ui.UIManager;
import com.fenmetix.libsupersdk.util.LogUtil;

/**
 * 将Activity生命周期转发给用户SDK，并在事件总线上发布对应事件
 */
public class SuperSDKWrapper {

    /**
     * Returns the user SDK's own answer for the key press. When no SDK is loaded or the keyDown
     * capability is not supported, it returns false and leaves the key unconsumed. No bus event is
     * posted for key presses.
     */
    public static boolean KeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("SuperSDKWrapper: keydown");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("keyDown")) {
            return ((IKeyDown) SDKContainer.instance().getUserSDK()).keydown(keyCode, event);
        }
        return false;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("SuperSDKWrapper: onActivityResult");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("activityResult")) {
            ((IActivityResultSDK) SDKContainer.instance().getUserSDK())
                    .activityResult(requestCode, resultCode, data);
        }
        // The request and result codes travel as strings, so -1 becomes "-1". The intent is
        // attached as an object and may be null.
        ActivityResultEvent resultEvent = new ActivityResultEvent();
        resultEvent.setData("request_code", String.valueOf(requestCode));
        resultEvent.setData("result_code", String.valueOf(resultCode));
        resultEvent.setObjData("intent_data", data);
        BusProvider.getInstance().post(resultEvent);
    }

    /**
     * Forwarding is gated on SuperSDKInst holding an activity and on the onBackPressed capability,
     * not on a loaded user SDK. The event is posted either way.
     */
    public static void onBackPressed() {
        LogUtil.d("SuperSDKWrapper: onBackPressed");
        if (SuperSDKInst.instance().getmActivity() != null && SuperSDKInst.instance().isSupported("onBackPressed")) {
            ((IBackPressed) SDKContainer.instance().getUserSDK()).onback();
        }
        BusProvider.getInstance().post(new BackPressedEvent());
    }

    /**
     * Uses the same activity-based gate as onBackPressed. The new Configuration rides on the event
     * under the key "configuration".
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        LogUtil.d("SuperSDKWrapper: IConfigurationChange");
        if (SuperSDKInst.instance().getmActivity() != null && SuperSDKInst.instance().isSupported(
                "onConfigurationChanged")) {
            ((IConfigurationChange) SDKContainer.instance().getUserSDK()).configurationChange(newConfig);
        }
        ConfigurationChangedEvent event = new ConfigurationChangedEvent();
        event.setObjData("configuration", newConfig);
        BusProvider.getInstance().post(event);
    }

    /**
     * Stores the saved state in DataManager before the main onCreate runs, so the bundle is
     * already in place while configuration, plugins and the SDK are set up.
     */
    public static void onCreate(Activity mActivity, Bundle savedInstanceState) {
        DataManager.getInstance().setBundle(savedInstanceState);
        onCreate(mActivity);
    }

    public static void onCreate(Activity mActivity) {
        // A null activity stops setup entirely: nothing is initialised and no CreateEvent is
        // posted.
        if (mActivity == null) {
            Log.d("supersdk", "onCreate: Activity is null");
            return;
        }

        // debug mode
        LogUtil.setDebugMode(true);
        DataManager.getInstance().setMainActivity(mActivity);
        // 读取本地配置信息
        DataManager.getInstance().initLocalConfig();
        // 初始化插件
        DataManager.getInstance().initPlugin();
        // 初始化UI
        UIManager.getInstance().init(mActivity);

        // SDKContainer.init below takes its SDK id from the configuration loaded by
        // initLocalConfig above, so these steps cannot be reordered.
        LogUtil.d("SuperSDKWrapper: onCreate");
        // 根据配置信息，加载SDK
        SDKContainer.init(DataManager.getInstance().getSdkId());
        // A loaded SDK receives the activity before its create hook runs, so create can rely on
        // it. With no SDK, the CreateEvent is still posted.
        if (SDKContainer.instance().getUserSDK() != null) {
            SDKContainer.instance().getUserSDK().setActivity(mActivity);
            if (SuperSDKInst.instance().isSupported("create")) {
                ((ICreateSDK) SDKContainer.instance().getUserSDK()).create();
            }
        }
        CreateEvent createEvent = new CreateEvent();
        createEvent.setContext(mActivity);
        BusProvider.getInstance().post(createEvent);
    }

    /**
     * Destroy, new-intent, restart and stop are forwarded without checking
     * StatusManager.isInitSuccess; they need only SDK presence and capability.
     */
    public static void onDestroy() {
        LogUtil.d("SuperSDKWrapper: onDestroy");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("destroy")) {
            ((IDestroySDK) SDKContainer.instance().getUserSDK()).destroy();
        }
        BusProvider.getInstance().post(new DestroyEvent());
    }

    public static void onNewIntent(Intent intent) {
        LogUtil.d("SuperSDKWrapper: onNewIntent");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("newIntent")) {
            ((INewIntentSDK) SDKContainer.instance().getUserSDK()).newIntent(intent);
        }
        // The intent is carried on the event under "intent_data", the same key onActivityResult
        // uses.
        NewIntentEvent event = new NewIntentEvent();
        event.setObjData("intent_data", intent);
        BusProvider.getInstance().post(event);
    }

    public static void onPause() {
        LogUtil.d("SuperSDKWrapper: onPause");
        // UserSDKCallback.pausePage runs whenever the SDK's own pause is not called: no SDK, init
        // not yet successful, or pause unsupported. For example, pausing before init finishes goes
        // to pausePage.
        if (SDKContainer.instance().getUserSDK() != null && StatusManager.isInitSuccess()) {
            if (SuperSDKInst.instance().isSupported("pause")) {
                ((IPauseSDK) SDKContainer.instance().getUserSDK()).pause();
            } else {
                UserSDKCallback.getInstance().pausePage();
            }
        } else {
            UserSDKCallback.getInstance().pausePage();
        }
        BusProvider.getInstance().post(new PauseEvent());
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d("SuperSDKWrapper: onRequestPermissionsResult");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("requestPermissionsResult")) {
            ((IRequestPermissionsResult) SDKContainer.instance().getUserSDK()).requestPermissionsResult(requestCode,
                    permissions, grantResults);
        }
        // The request code is stringified, while permissions and grant results are attached
        // unchanged, so subscribers read them back as object data.
        RequestPermissionsResultEvent resultEvent = new RequestPermissionsResultEvent();
        resultEvent.setData("request_code", String.valueOf(requestCode));
        resultEvent.setObjData("permissions", permissions);
        resultEvent.setObjData("grant_results", grantResults);
        BusProvider.getInstance().post(resultEvent);
    }

    public static void onRestart() {
        LogUtil.d("SuperSDKWrapper: onRestart");
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("restart")) {
            ((IRestartSDK) SDKContainer.instance().getUserSDK()).restart();
        }
        BusProvider.getInstance().post(new RestartEvent());
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("SuperSDKWrapper: onRestoreInstanceState");
        // Like resume, save and start, restoring is forwarded only after StatusManager reports a
        // successful init. The event carries the bundle either way.
        if (SDKContainer.instance().getUserSDK() != null && StatusManager.isInitSuccess() && SuperSDKInst.instance
                ().isSupported("restoreInstanceState")) {
            ((IRestoreInstanceState) SDKContainer.instance().getUserSDK()).restoreInstanceState(savedInstanceState);
        }
        BusProvider.getInstance().post(new RestoreInstanceStateEvent(savedInstanceState));
    }

    public static void onResume() {
        // The paying and logging locks are released on every resume, before anything is forwarded
        // and regardless of whether init succeeded.
        StatusManager.unlockPayingStatus();
        StatusManager.unlockLoggingStatus();
        LogUtil.d("SuperSDKWrapper: onResume");
        if (SDKContainer.instance().getUserSDK() != null && StatusManager.isInitSuccess() && SuperSDKInst.instance()
                .isSupported("resume")) {
            ((IResumeSDK) SDKContainer.instance().getUserSDK()).resume();
        }
        // UserSDKCallback.resume runs on every resume, whether or not the SDK's resume hook was
        // called.
        UserSDKCallback.getInstance().resume();
        BusProvider.getInstance().post(new ResumeEvent());
    }

    public static void onSaveInstanceState(Bundle outState) {
        LogUtil.d("SuperSDKWrapper: onSaveInstanceState");
        if (SDKContainer.instance().getUserSDK() != null && StatusManager.isInitSuccess() && SuperSDKInst.instance()
                .isSupported("saveInstanceState")) {
            ((ISaveInstanceState) SDKContainer.instance().getUserSDK()).saveInstanceState(outState);
        }
        BusProvider.getInstance().post(new SaveInstanceStateEvent(outState));
    }

    public static void onStart() {
        LogUtil.d("SuperSDKWrapper: onStart");
        // Clears the back-to-desktop flag that onStop sets, before any forwarding.
        StatusManager.unlockBackToDesktopFlag();
        if (SDKContainer.instance().getUserSDK() != null && StatusManager.isInitSuccess() && SuperSDKInst.instance()
                .isSupported("start")) {
            ((IStartSDK) SDKContainer.instance().getUserSDK()).start();
        }
        BusProvider.getInstance().post(new StartEvent());
    }

    public static void onStop() {
        LogUtil.d("SuperSDKWrapper: onStop");
        // Sets the flag before forwarding; the next onStart clears it again.
        StatusManager.lockBackToDesktopFlag();
        if (SDKContainer.instance().getUserSDK() != null && SuperSDKInst.instance().isSupported("stop")) {
            ((IStopSDK) SDKContainer.instance().getUserSDK()).stop();
        }
        BusProvider.getInstance().post(new StopEvent());
    }
}
