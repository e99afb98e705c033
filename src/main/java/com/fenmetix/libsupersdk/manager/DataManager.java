/*
 * Process-wide singleton holding SDK configuration and session state: app credentials from init,
 * manifest meta-data read by initLocalConfig, server URLs set during startup, the logged-in user,
 * and a queue of HTTP requests deferred while offline. setMainActivity must come before
 * initLocalConfig, initPlugin or any HttpManager request, since all of them go through the stored
 * Activity. HttpManager adds to the queue when it finds no network, and its timer drains the queue
 * once connectivity returns. reset clears credentials and URLs but keeps versions, device data,
 * the user and the queue.
 */
package com.fenmetix.libsupersdk.manager;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.model.UserInfo;
import com.fenmetix.libsupersdk.sdk.SDKContainer;
import com.fenmetix.libsupersdk.sdk.SuperContainer;
import com.fenmetix.libsupersdk.util.AndroidUtil;
import com.fenmetix.libsupersdk.util.ClassUtil;
import com.fenmetix.libsupersdk.util.DeviceUtil;
import com.fenmetix.libsupersdk.util.LogUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class DataManager {
    private static DataManager instance = null;
    private Bundle bundle = null;
    private String curUID = "";
    private Activity mActivity = null;
    private String appId = null;
    private String appSecret = null;
    private String privateKey = null;
    private String initReqUrl = null;
    private String loginReqUrl = null;
    private String checkStatusReqUrl = null;
    private String bindReqUrl = null;
    /**
     * Defaults to "1" and is not touched by reset.
     */
    private String serverId = "1";
    private String loginType = "";
    private String sUrl = null;
    /**
     * Stays unchanged when initLocalConfig sees an orientation that is neither landscape nor
     * portrait.
     */
    private boolean isLandScape = false;
    private String sdkId = null;
    private String channelId = null;
    private boolean hasExitDialog = false;
    /**
     * initLocalConfig turns this on whenever the meta-data key is absent.
     */
    private boolean enableRemoteSdkConfig = false;
    private String loginAppData = null;
    private UserInfo userInfo = null;

    private boolean isDebug = false;
    private String appVersionName = "";
    private String appVersionCode = "";
    private String osVersion = "";
    private String deviceId = "";
    private String frameworkVersion = "";
    private String deviceVersion = "";
    private String sdkVersion = "";
    private String sdkInnerVersion = "";

    private boolean isSplashEnabled = true;

    /**
     * Unbounded FIFO of deferred requests. The blocking queue lets HttpManager's timer thread poll
     * it while other threads add. Each map holds the keys context, url, data and listener.
     */
    private LinkedBlockingQueue<Map<String, Object>> httpParamsQueue = new LinkedBlockingQueue<Map<String, Object>>();

    private static final String SDK_ID = "SSDK_SDKID";
    private static final String SDK_LOG = "SSDK_LOG";
    private static final String SDK_URL = "SSDK_SURL";
    private static final String SDK_CHANNEL = "SSDK_CHANNEL_ID";
    private static final String SDK_EXIT_DIALOG = "SSDK_EXIT_DIALOG";
    private static final String FRAMEWORK_VERSION = "SSDK_FRAMEWORK_VERSION";
    private static final String SDK_VERSION = "SSDK_SDK_VERSION";
    private static final String SDK_INNER_VERSION = "SSDK_SDK_INNER_VERSION";
    private static final String SDK_CONFIG_INFO_KEY = "SSDK_REMOTE_SDKCONFIG_ENABLE";
    private static final String PLUGIN_PATH = "com.fenmetix.supersdk.plugin";
    private static final String DEFAULT_COMMON_VALUE = "unknown";

    /**
     * Appended to sUrl with no separator, so a base ending in "/api/" gives "/api/user/loginIn".
     */
    public static final String LOGIN_CHECK_URL = "user/loginIn";


    private DataManager(){}

    /**
     * Creates the instance on first use; the class lock makes concurrent first calls share one
     * object.
     */
    public static DataManager getInstance(){
        synchronized (DataManager.class){
            if(instance == null){
                instance = new DataManager();
            }

            return instance;
        }
    }

    /**
     * Never blocks on this unbounded queue; a null map throws NullPointerException.
     */
    public void addHttpParamsQueue(Map<String, Object> reqParams){
        httpParamsQueue.add(reqParams);
    }

    public Activity getActivity(){
        return mActivity;
    }

    public String getAppChannelId(){
        return channelId;
    }

    public String getAppId(){
        return appId;
    }

    public String getAppSecret(){
        return appSecret;
    }

    public String getAppVersionCode(){
        return appVersionCode;
    }

    public String getAppVersionName(){
        return appVersionName;
    }

    public String getBindReqUrl(){
        return bindReqUrl;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getCheckStatusReqUrl(){
        return  checkStatusReqUrl;
    }

    public String getCurUID(){
        // Reads the uid from userInfo, not from the curUID field, and returns "" whenever isLogin
        // is false.
        return isLogin() ? userInfo.getSuperSDKUid() : "";
    }

    public String getDeviceId(){
        return deviceId;
    }

    public String getDeviceVersion(){
        return deviceVersion;
    }

    public String getFrameworkVersion(){
        return frameworkVersion;
    }

    public Map<String, Object> getHttpParams(){
        // Removes and returns the oldest deferred request, or null when the queue is empty.
        return httpParamsQueue.poll();
    }

    public String getInitReqUrl(){
        return initReqUrl;
    }

    public String getLoginAppData(){
        return loginAppData;
    }

    public String getLoginReqUrl(){
        return loginReqUrl;
    }

    public String getLoginType(){
        return loginType;
    }

    public String getOsVersion(){
        return osVersion;
    }

    public String getSUrl(){
        return sUrl;
    }

    public String getSdkId(){
        return sdkId;
    }

    public String getSdkInnerVersion(){
        return sdkInnerVersion;
    }

    /**
     * Returns the same field as getLoginReqUrl; HttpManager uses it as the login verification
     * endpoint and as the guard for login and bind calls.
     */
    public String getSdkReqUrl(){
        return loginReqUrl;
    }

    public String getSdkVersion(){
        return sdkVersion;
    }

    public String getServerId(){
        return serverId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean hasExitDialog(){
        return hasExitDialog;
    }

    public boolean httpParamsQueueIsEmpty(){
        return httpParamsQueue.isEmpty();
    }

    /**
     * Stores the credentials as given, without checks; reset sets all three back to null.
     */
    public void init(String appId, String appSecret, String key){
        this.appId = appId;
        this.appSecret = appSecret;
        this.privateKey = key;
    }

    /**
     * Every lookup goes through mActivity, so setMainActivity must be called first.
     */
    public void initLocalConfig(){
        Configuration config = mActivity.getResources().getConfiguration();

        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE){
            isLandScape = true;
        }else if(config.orientation == Configuration.ORIENTATION_PORTRAIT){
            isLandScape = false;
        }

        // Boolean.valueOf is true only for "true", ignoring case; null or any other text gives
        // false.
        isDebug = Boolean.valueOf(AndroidUtil.getAppMetaData(mActivity,SDK_LOG));
        LogUtil.setDebugMode(isDebug);

        sdkId = AndroidUtil.getAppMetaData(mActivity, SDK_ID);
        sUrl = AndroidUtil.getAppMetaData(mActivity, SDK_URL);
        // Built from sUrl: base "X/" gives "X/user/loginIn". setLoginReqUrl can replace it later.
        loginReqUrl = sUrl + LOGIN_CHECK_URL;

        channelId = AndroidUtil.getAppMetaData(mActivity,SDK_CHANNEL);
        hasExitDialog = Boolean.valueOf(AndroidUtil.getAppMetaData(mActivity,SDK_EXIT_DIALOG));

        appVersionCode = SuperSDK.getVersionCode();
        appVersionName = SuperSDK.getVersionName();

        // These three lookups pass "unknown" as an extra argument, unlike the lookups above.
        frameworkVersion = AndroidUtil.getAppMetaData(mActivity, FRAMEWORK_VERSION, DEFAULT_COMMON_VALUE);
        sdkVersion = AndroidUtil.getAppMetaData(mActivity, SDK_VERSION, DEFAULT_COMMON_VALUE);
        sdkInnerVersion = AndroidUtil.getAppMetaData(mActivity, SDK_INNER_VERSION, DEFAULT_COMMON_VALUE);

        deviceId = DeviceUtil.getDeviceId(mActivity, "SuperSDK");
        deviceVersion = android.os.Build.MODEL;
        osVersion = android.os.Build.VERSION.RELEASE;

        // TextUtils.isEmpty treats null and "" alike, and both fall back to "unknown".
        if(TextUtils.isEmpty(deviceVersion)){
            deviceVersion = DEFAULT_COMMON_VALUE;
        }

        if(TextUtils.isEmpty(osVersion)){
            osVersion = DEFAULT_COMMON_VALUE;
        }

        String enableConfig = AndroidUtil.getAppMetaData(mActivity, SDK_CONFIG_INFO_KEY);
        // Remote config is on by default; only an explicit value other than "true", such as
        // "false", turns it off.
        if(TextUtils.isEmpty(enableConfig)){
            enableRemoteSdkConfig = true;
        }else{
            enableRemoteSdkConfig = Boolean.valueOf(enableConfig);
        }

        // Logs a fixed framework label, separate from the frameworkVersion read above, then the
        // device model, brand, OS release, product name and build ID.
        LogUtil.d("Framework version: 1.2");
        LogUtil.d("手机型号：" + android.os.Build.MODEL);
        LogUtil.d("设备品牌：" + android.os.Build.BRAND);
        LogUtil.d("系统版本：" + android.os.Build.VERSION.RELEASE);
        LogUtil.d("产品名称：" + android.os.Build.PRODUCT);
        LogUtil.d("设备版本号：" + android.os.Build.ID);
    }

    /**
     * Every class found under PLUGIN_PATH is passed by fully qualified name to SuperContainer,
     * e.g. "Foo" becomes "com.fenmetix.supersdk.plugin.Foo".
     */
    public void initPlugin(){
        // The package is scanned through the Application of the stored Activity, so
        // setMainActivity must come first.
        List<String> pluginClassList = Arrays.asList(ClassUtil.getClassesOfPackage(mActivity.getApplication(),PLUGIN_PATH));

        if(!pluginClassList.isEmpty()){
            Iterator<String> iter = pluginClassList.iterator();
            while ( iter.hasNext() ){
                String className = iter.next();
                String pluginClassName = PLUGIN_PATH + "." + className;

                // Names go to SuperContainer one at a time, in the order the scan returned them.
                SuperContainer.instance().initSdkClass(pluginClassName);
            }
        }
    }

    public boolean isDebug(){
        return isDebug;
    }

    public boolean isEnableRemoteSdkConfig(){
        return enableRemoteSdkConfig;
    }

    public boolean isLandScape() {
        return isLandScape;
    }

    public boolean isLogin(){
        // Login needs both the user SDK in SDKContainer to hold user info and the local userInfo
        // to report isOk; either one alone gives false.
        return SDKContainer.instance().getUserSDK().getUserInfo() != null &&
                userInfo != null && userInfo.isOk();
    }

    /**
     * userInfo, serverId, loginType, the versions and the deferred queue survive, so isLogin can
     * still be true after reset.
     */
    public void reset(){
        appId = null;
        appSecret = null;
        privateKey = null;
        curUID = null;

        loginReqUrl = null;
        initReqUrl = null;
        checkStatusReqUrl = null;
        bindReqUrl = null;

        channelId = null;
        isLandScape = false;
        sUrl = null;
        hasExitDialog = false;
    }

    public void setAppChannelId(String channelId){
        this.channelId = channelId;
    }

    public void setAppId(String appId){
        this.appId = appId;
    }

    public void setBindReqUrl(String url){
        bindReqUrl = url;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setCheckStatusReqUrl(String url){
        checkStatusReqUrl = url;
    }

    public void setHasExitDialog(boolean hasExitDialog){
        this.hasExitDialog = hasExitDialog;
    }

    public void setInitReqUrl(String initReqUrl) {
        this.initReqUrl = initReqUrl;
    }

    public void setLoginAppData(String appData){
        loginAppData = appData;
    }

    public void setLoginReqUrl(String reqUrl){
        loginReqUrl = reqUrl;
    }

    public void setLoginType(String loginType){
        this.loginType = loginType;
    }

    /**
     * Must come before initLocalConfig, initPlugin and every HttpManager request, since all of
     * them read this Activity.
     */
    public void setMainActivity(Activity mActivity){
        this.mActivity = mActivity;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public void setServerId(String serverId){
        this.serverId = serverId;
    }

    public void setUserInfo(UserInfo user){
        userInfo = user;
    }

}
