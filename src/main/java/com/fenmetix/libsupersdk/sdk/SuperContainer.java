/*
 * Keeps one instance of each SDK module class, created by name and reused, and routes named
 * actions such as logout, exit or otherLogin to modules. containerCall walks every recorded
 * module, filters it with isSupported by the interfaces it implements and invokes the matching
 * method through call. post instead wraps the action in an event object and posts it on the bus
 * for whatever subscribers are registered. isSubscribed fetches or creates a module and asks the
 * bus whether it listens for the action's event. Login actions first write server id, login URL
 * and app data into DataManager and consult StatusManager.
 */
package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.bus.BusProvider;
import com.fenmetix.libsupersdk.event.AntiAddictionQueryEvent;
import com.fenmetix.libsupersdk.event.EnterPlatformEvent;
import com.fenmetix.libsupersdk.event.ExitEvent;
import com.fenmetix.libsupersdk.event.ExtendEvent;
import com.fenmetix.libsupersdk.event.HideFloatButtonEvent;
import com.fenmetix.libsupersdk.event.LogoutEvent;
import com.fenmetix.libsupersdk.event.OtherLoginEvent;
import com.fenmetix.libsupersdk.event.RealNameRegisterEvent;
import com.fenmetix.libsupersdk.event.ReleaseEvent;
import com.fenmetix.libsupersdk.event.ShowFloatButtonEvent;
import com.fenmetix.libsupersdk.event.SubmitDataEvent;
import com.fenmetix.libsupersdk.event.SwitchAccountEvent;
import com.fenmetix.libsupersdk.isdk.IActivityResultSDK;
import com.fenmetix.libsupersdk.isdk.IAntiAddictionQuerySDK;
import com.fenmetix.libsupersdk.isdk.IBackPressed;
import com.fenmetix.libsupersdk.isdk.IConfigurationChange;
import com.fenmetix.libsupersdk.isdk.ICreateSDK;
import com.fenmetix.libsupersdk.isdk.IDestroySDK;
import com.fenmetix.libsupersdk.isdk.IEnterPlatformSDK;
import com.fenmetix.libsupersdk.isdk.IExitSDK;
import com.fenmetix.libsupersdk.isdk.IExtendSDK;
import com.fenmetix.libsupersdk.isdk.IFloatButtonSDK;
import com.fenmetix.libsupersdk.isdk.IKeyDown;
import com.fenmetix.libsupersdk.isdk.ILogoutSDK;
import com.fenmetix.libsupersdk.isdk.INewIntentSDK;
import com.fenmetix.libsupersdk.isdk.IOtherLogin;
import com.fenmetix.libsupersdk.isdk.IOtherLoginSDK;
import com.fenmetix.libsupersdk.isdk.IPauseSDK;
import com.fenmetix.libsupersdk.isdk.IRealNameRegisterSDK;
import com.fenmetix.libsupersdk.isdk.IReleaseSDK;
import com.fenmetix.libsupersdk.isdk.IRequestPermissionsResult;
import com.fenmetix.libsupersdk.isdk.IRestartSDK;
import com.fenmetix.libsupersdk.isdk.IRestoreInstanceState;
import com.fenmetix.libsupersdk.isdk.IResumeSDK;
import com.fenmetix.libsupersdk.isdk.ISaveInstanceState;
import com.fenmetix.libsupersdk.isdk.IStartSDK;
import com.fenmetix.libsupersdk.isdk.IStopSDK;
import com.fenmetix.libsupersdk.isdk.ISubmitDataSDK;
import com.fenmetix.libsupersdk.isdk.ISwitchAccountSDK;
import com.fenmetix.libsupersdk.manager.DataManager;
import com.fenmetix.libsupersdk.manager.InterfaceManager;
import com.fenmetix.libsupersdk.manager.StatusManager;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK Modules Container
 * <p>
 * Creates SDK modules by class name, keeps them, and dispatches actions to them
 * directly or as events on the bus.
 *
 */
public class SuperContainer {
    /**
     * Created lazily by instance(); the constructor is private, so there is no other way to obtain
     * a container.
     */
    private static SuperContainer instance = null;
    /**
     * Maps a fully qualified class name to the module object created for it; filled only by
     * initSdkClass and read by containerCall for dispatch.
     */
    private Map<String, Object> sdkRecord = new HashMap<String, Object>();

    private SuperContainer() {

    }

    /**
     * 返回当前单例模式对象
     */
    public static SuperContainer instance() {

        // Locking on the class object makes the null check and the assignment one step, so two
        // threads calling at once still get the same container.
        synchronized (SuperContainer.class) {
            if (instance == null) {
                instance = new SuperContainer();
            }
            return instance;
        }
    }

    /**
     * 判断方法，当前方法不要随意使用
     *
     * @param sdk
     * @param action
     * @param data
     */
    @Deprecated
    public void call(Object sdk, String action, Map<String, String> data) {

        // A null module is ignored, but action must be non-null because every branch calls
        // action.equals.
        if (sdk == null) return;

        // Each branch needs both the action name and the matching interface; if the name matches
        // but the interface does not, the later branches test other names, none match, and the
        // method returns without doing anything.
        if (action.equals("logout") && (sdk instanceof ILogoutSDK)) {
            ((ILogoutSDK) sdk).logout();
            return;
        }

        // The module is opened only when the backend flag from InterfaceManager enables the user
        // center; otherwise the action is consumed without effect.
        if (action.equals("enterPlatform") && (sdk instanceof IEnterPlatformSDK)) {
            //加入后台参数控制用户中心
            if (InterfaceManager.getInstance().isSupportedUserCenter()) {
                ((IEnterPlatformSDK) sdk).enterPlatform();
            }
            return;
        }

        // data must be non-null here; the position string is passed as is, and a missing key hands
        // null to the module.
        if (action.equals("showFloatButton") && (sdk instanceof IFloatButtonSDK)) {

            ((IFloatButtonSDK) sdk).showFloatButton(data.get("position"));
            return;
        }

        if (action.equals("hideFloatButton") && (sdk instanceof IFloatButtonSDK)) {
            ((IFloatButtonSDK) sdk).hideFloatButton();
            return;
        }

        if (action.equals("switchAccount") && (sdk instanceof ISwitchAccountSDK)) {
            ((ISwitchAccountSDK) sdk).switchAccount();
            return;
        }

        if (action.equals("exit") && (sdk instanceof IExitSDK)) {
            ((IExitSDK) sdk).exit();
            return;
        }

        if (action.equals("pause") && (sdk instanceof IPauseSDK)) {
            ((IPauseSDK) sdk).pause();
            return;
        }

        if (action.equals("destroy") && (sdk instanceof IDestroySDK)) {
            ((IDestroySDK) sdk).destroy();
            return;
        }

        if (action.equals("releaseSDK") && (sdk instanceof IReleaseSDK)) {
            ((IReleaseSDK) sdk).release();
            return;
        }

        if (action.equals("realNameRegister") && (sdk instanceof IRealNameRegisterSDK)) {
            ((IRealNameRegisterSDK) sdk).realNameRegister();
            return;
        }

        if (action.equals("antiAddictionQuery") && (sdk instanceof IAntiAddictionQuerySDK)) {
            ((IAntiAddictionQuerySDK) sdk).antiAddictionQuery();
            return;
        }

        // isSupported accepts submitData for every module, but this branch still requires
        // ISubmitDataSDK, so a module without it is skipped here.
        if (action.equals("submitData") && sdk instanceof ISubmitDataSDK) {
            ((ISubmitDataSDK) sdk).submitData(data);
            return;
        }

        // The DataManager writes below run before the type check, so they happen even when sdk
        // implements neither login interface; data must be non-null.
        if (action.equals("otherLogin")) {
            if (data.containsKey("serverID")) {
                DataManager.getInstance().setServerId(data.get("serverID"));
            }

            // Without an explicit loginReqUrl the default is built from the stored base URL, so a
            // base of "X/" gives "X/user/loginIn"; the base is therefore expected to end with a
            // slash.
            if (data.containsKey("loginReqUrl")) {
                DataManager.getInstance().setLoginReqUrl(data.get("loginReqUrl"));
            } else {
                //登陆url
                String loginReqUrl = DataManager.getInstance().getSUrl() + "user/loginIn";
                DataManager.getInstance().setLoginReqUrl(loginReqUrl);
            }

            // The data entry is stored as a single string for the login request; its format is not
            // checked here.
            if (data.containsKey("data")) {
                DataManager.getInstance().setLoginAppData(data.get("data"));
            }

            //判断当前所属模块
            if (sdk instanceof IOtherLogin) {
                //判断是否正在登录
                if (StatusManager.isLogging()) {
                    // A login already marked as running blocks this one, so repeated taps do not
                    // start parallel logins.
                    LogUtil.d("正在登录，请不要重复点击");
                    return;
                } else {
                    // The lock is taken before the module's otherLogin runs and this method does
                    // not release it, so the module or the code it calls has to unlock the status
                    // when the login ends.
                    StatusManager.lockLoggingStatus();
                }
                ((IOtherLogin) sdk).otherLogin(data);
            } else if (sdk instanceof IOtherLoginSDK) {
                //判断是否正在登录
                if (StatusManager.isLogging()) {
                    LogUtil.d("正在登录，请不要重复点击");
                    return;
                } else {
                    StatusManager.lockLoggingStatus();
                }

                ((IOtherLoginSDK) sdk).otherLogin(data);
            }
            return;
        }

        if (action.equals("extend_call") && (sdk instanceof IExtendSDK)) {
            ((IExtendSDK) sdk).func(data);
            return;
        }

    }

    /**
     * Modules whose interfaces do not fit the action are skipped before call, so each recorded
     * module that supports the action receives it once; iteration order follows the HashMap and is
     * not fixed.
     */
    public void containerCall(String action, Map<String, String> data) {
        //检测 如果这个的模块并没有当前所需要的事件，则不要调用。
        for (Map.Entry entry : sdkRecord.entrySet()) {
            Object sdk = entry.getValue();
            if (isSupported(sdk, action)) {
                call(sdk, action, data);
            }
        }
    }

    /**
     * Returns the cached module for className, or creates one with a no-arg constructor and caches
     * it. A failed lookup or construction is logged and returns null without caching, so a later
     * call tries again. For example, two calls with the same name return the same object, and only
     * the first runs the constructor.
     */
    public Object initSdkClass(String className){
        // The keys are scanned one by one and compared as exact strings, so names that differ only
        // in case count as different modules.
        for(Map.Entry entry : sdkRecord.entrySet()){
            if(className.equals(entry.getKey().toString())){
                return entry.getValue();
            }
        }
        Object object = null;
        try{
            // Needs an accessible no-argument constructor; an exception thrown inside the
            // constructor is not among the caught types and propagates to the caller.
            object = Class.forName(className).newInstance();
            // Stored only after newInstance succeeds, so the map never holds null values.
            sdkRecord.put(className, object);
        }catch(InstantiationException e){
            LogUtil.e("",e);
        }catch(IllegalAccessException e){
            LogUtil.e("",e);
        }catch(ClassNotFoundException e){
            LogUtil.d("class name: " + className + " not found");
            LogUtil.e("",e);
        }
        return object;
    }

    /**
     * Creating the module is a side effect: asking about a class that is not yet recorded adds it
     * to sdkRecord once it loads. The answer comes from the bus registration for the event class
     * tied to the action, not from the module's interfaces.
     */
    public boolean isSubscribed(String className, String action){
        Object sdk = initSdkClass(className);
        if(sdk == null){
            LogUtil.d(className + " does not exist");
        }
        else{
            // Each action name is paired with its event class, and the bus is asked whether this
            // module instance is registered for that class.
            if(action.equals("logout") && BusProvider.getInstance().isInBus(sdk,LogoutEvent.class) ||
               action.equals("enterPlatform") && BusProvider.getInstance().isInBus(sdk,EnterPlatformEvent.class)||
              action.equals("showFloatButton") && BusProvider.getInstance().isInBus(sdk,ShowFloatButtonEvent.class) ||
            action.equals("hideFloatButton") && BusProvider.getInstance().isInBus(sdk,HideFloatButtonEvent.class)||
            action.equals("switchAccount") && BusProvider.getInstance().isInBus(sdk,SwitchAccountEvent.class) ||
            action.equals("exit") && BusProvider.getInstance().isInBus(sdk,ExitEvent.class)||
            action.equals("realNameRegister") && BusProvider.getInstance().isInBus(sdk,RealNameRegisterEvent.class) ||
              action.equals("antiAddictionQuery") && BusProvider.getInstance().isInBus(sdk,AntiAddictionQueryEvent.class)||
              action.equals("submitData") || action.equals("otherLogin") && BusProvider.getInstance().isInBus(sdk,OtherLoginEvent.class) ||
            action.equals("releaseSDK") && BusProvider.getInstance().isInBus(sdk,ReleaseEvent.class) ||
                    action.equals("extend_call") && BusProvider.getInstance().isInBus(sdk,ExtendEvent.class)){
         return true;
            }
        return false;
        }
        // Reached only when initSdkClass returned null.
        return false;
    }


    /**
     * 判断模块是否支持该操作
     *
     * @param sdk
     * @param action
     */
    @Deprecated
    public boolean isSupported(Object sdk, String action) {
        // Starts true and is cleared by the matching branch; an action name with no branch ends in
        // the final else and yields false. For example, "resume" on an object implementing
        // IResumeSDK returns true, while "resume" on a plain object returns false.
        boolean result = true;
        if (action.equals("logout")) {
            if (!(sdk instanceof ILogoutSDK)) {
                result = false;
            }
        } else if (action.equals("enterPlatform")) {
            // enterPlatform needs both the interface and the backend user-center flag, the same
            // test that call performs before opening the platform.
            if (sdk instanceof IEnterPlatformSDK) {
                //加入后台参数控制用户中心
                if (!InterfaceManager.getInstance().isSupportedUserCenter()) {
                    result = false;
                }
            } else {
                result = false;
            }
        } else if (action.equals("showFloatButton")) {
            if (!(sdk instanceof IFloatButtonSDK)) {
                result = false;
            }
        } else if (action.equals("hideFloatButton")) {
            if (!(sdk instanceof IFloatButtonSDK)) {
                result = false;
            }
        } else if (action.equals("switchAccount")) {
            if (!(sdk instanceof ISwitchAccountSDK)) {
                result = false;
            }
        } else if (action.equals("exit")) {
            if (!(sdk instanceof IExitSDK)) {
                result = false;
            }
        } else if (action.equals("pause")) {
            if (!(sdk instanceof IPauseSDK)) {
                result = false;
            }
        } else if (action.equals("destroy")) {
            if (!(sdk instanceof IDestroySDK)) {
                result = false;
            }
        } else if (action.equals("realNameRegister")) {
            if (!(sdk instanceof IRealNameRegisterSDK)) {
                result = false;
            }
        } else if (action.equals("antiAddictionQuery")) {
            if (!(sdk instanceof IAntiAddictionQuerySDK)) {
                result = false;
            }
        }else if(action.equals("submitData")){
            //平台数据上报一般是每个资源模块都会有的方法，无需判断

        }else if (action.equals("resume")) {
            if (!(sdk instanceof IResumeSDK)) {
                result = false;
            }
        } else if (action.equals("stop")) {
            if (!(sdk instanceof IStopSDK)) {
                result = false;
            }
        } else if (action.equals("restart")) {
            if (!(sdk instanceof IRestartSDK)) {
                result = false;
            }
        } else if (action.equals("start")) {
            if (!(sdk instanceof IStartSDK)) {
                result = false;
            }
        } else if (action.equals("activityResult")) {
            if (!(sdk instanceof IActivityResultSDK)) {
                result = false;
            }
        } else if (action.equals("newIntent")) {
            if (!(sdk instanceof INewIntentSDK)) {
                result = false;
            }
        } else if (action.equals("otherLogin")) {
            //两种登录接口都支持
            if ((sdk instanceof IOtherLoginSDK) || (sdk instanceof IOtherLogin)) {
                //do nothing
            } else {
                // otherLogin accepts either login interface, matching the two login branches in
                // call.
                result = false;
            }
        } else if (action.equals("requestPermissionsResult")){
            if(!(sdk instanceof IRequestPermissionsResult)){
                result = false;
            }
        }else if (action.equals("onBackPressed")){
            if(!(sdk instanceof IBackPressed)){
                result = false;
            }
        }else if (action.equals("onConfigurationChanged")){
            if(!(sdk instanceof IConfigurationChange)){
                result = false;
            }
        }else if (action.equals("create")){
            if(!(sdk instanceof ICreateSDK)){
                result = false;
            }
        }else if(action.equals("releaseSDK")){
            if(!(sdk instanceof IReleaseSDK)){
                result = false;
            }
        }else if(action.equals("extend_call")){
            if(!(sdk instanceof IExtendSDK)){
                result = false;
            }
        }else if(action.equals("restoreInstanceState")){
            if(!(sdk instanceof IRestoreInstanceState)){
                result = false;
            }
        } else if(action.equals("saveInstanceState")){
            if(!(sdk instanceof ISaveInstanceState)){
                result = false;
            }
        } else if(action.equals("keyDown")){
            if(!(sdk instanceof IKeyDown)){
                result = false;
            }

        } else {
            // Unknown actions, including misspelled names, are reported as unsupported.
            result = false;
        }

        return result;
    }

    /**
     * Builds one event per action and posts it on the bus, so delivery depends on which objects
     * are registered there, as SDKContainer does for its user and pay modules. Actions without a
     * branch here, such as pause or destroy, are dropped without any log.
     */
    public void post(String action, Map<String, String> data) {
        if (action.equals("logout")) {

            BusProvider.getInstance().post(new LogoutEvent());
            return;
        }

        if (action.equals("enterPlatform")) {

            BusProvider.getInstance().post(new EnterPlatformEvent());
            return;
        }

        if (action.equals("showFloatButton")) {

            // The whole data map is attached to the event, and subscribers read the position from
            // it.
            ShowFloatButtonEvent event = new ShowFloatButtonEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
            return;
        }

        if (action.equals("hideFloatButton")) {

            BusProvider.getInstance().post(new HideFloatButtonEvent());
            return;
        }

        if (action.equals("switchAccount")) {

            BusProvider.getInstance().post(new SwitchAccountEvent());
            return;
        }

        if (action.equals("exit")) {

            BusProvider.getInstance().post(new ExitEvent());
            return;
        }

        if (action.equals("realNameRegister")) {

            BusProvider.getInstance().post(new RealNameRegisterEvent());
            return;
        }

        if (action.equals("antiAddictionQuery")) {

            BusProvider.getInstance().post(new AntiAddictionQueryEvent());
            return;
        }

        if (action.equals("submitData")) {

            SubmitDataEvent event = new SubmitDataEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
            return;
        }

        if (action.equals("releaseSDK")) {

            BusProvider.getInstance().post(new ReleaseEvent());
            return;
        }

        // The DataManager fields are written before the event is posted, so subscribers find the
        // server id, login URL and app data already set; data must be non-null.
        if (action.equals("otherLogin")) {

            // When a login is already marked as running, the request is only logged and nothing is
            // posted.
            if (StatusManager.isLogging()) {
                LogUtil.d("正在登录，请不要重复点击");
                return;
            }
            if (data.containsKey("serverID")) {
                DataManager.getInstance().setServerId(data.get("serverID"));
            }

            if (data.containsKey("loginReqUrl")) {
                DataManager.getInstance().setLoginReqUrl(data.get("loginReqUrl"));
            } else {
                //登陆url
                String loginReqUrl = DataManager.getInstance().getSUrl() + "user/loginIn";
                DataManager.getInstance().setLoginReqUrl(loginReqUrl);
            }

            if (data.containsKey("data")) {
                DataManager.getInstance().setLoginAppData(data.get("data"));
            }

            OtherLoginEvent event = new OtherLoginEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);
            return;
        }

        // This is the last branch, so an action matching none of the names above leaves the method
        // without posting anything.
        if (action.equals("extend_call")) {

            ExtendEvent event = new ExtendEvent();
            event.setData(data);
            BusProvider.getInstance().post(event);

        }

    }


}
