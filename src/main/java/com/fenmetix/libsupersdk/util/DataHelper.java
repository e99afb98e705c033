/*
 * A process-wide in-memory store for string and object values scoped to the current SDK id, plus
 * settings for remote SDK configuration. Each key is prefixed with DataManager's current SDK id.
 * After that id changes, earlier entries stay stored but can no longer be reached through these
 * methods.
 */
package com.fenmetix.libsupersdk.util;

import com.fenmetix.libsupersdk.manager.DataManager;

import java.util.HashMap;
import java.util.Map;

public class DataHelper {
    private static DataHelper instance = null;
    private Map<String, String> data = new HashMap();
    private Map<String, Object> objData = new HashMap();
    public static final String LOGIN_APP_DATA = "login_app_data";
    private Boolean remoteSDKConfigEnable = false;
    /**
     * Stays null until setSdkConfig is called, after which getSdkConfig returns that same map
     * reference.
     */
    private Map<String, String> sdkConfig = null;

    private DataHelper() {
    }

    public static DataHelper instance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }

    /**
     * With SDK id "3", key "token" is read from "3_token", and the result is null when nothing was
     * stored under it.
     */
    public String getDataByKey(String key) {
        String sid = DataManager.getInstance().getSdkId();
        return data.get(sid + "_" + key);
    }

    public void setKeyData(String key, String value) {
        String sid = DataManager.getInstance().getSdkId();
        data.put(sid + "_" + key, value);
    }

    /**
     * Hands the value straight to DataManager; nothing is kept in this class's maps.
     */
    public void setLoginAppData(String loginData) {
        DataManager.getInstance().setLoginAppData(loginData);
    }

    public Object getObj(String key) {
        String sid = DataManager.getInstance().getSdkId();
        return objData.get(sid + "_" + key);
    }

    public void setKeyObj(String key, Object object) {
        String sid = DataManager.getInstance().getSdkId();
        objData.put(sid + "_" + key, object);
    }

    public Boolean isRemoteSDKConfigEnable() {
        return remoteSDKConfigEnable;
    }

    public void setRemoteSDKConfigEnable(Boolean remoteSDKConfigEnable) {
        this.remoteSDKConfigEnable = remoteSDKConfigEnable;
    }

    public Map<String, String> getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(Map<String, String> sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
