/*
 * Produces a device identifier that stays stable per app id. A value cached in a private
 * SharedPreferences file named after appId is preferred. Otherwise the telephony device ID, or
 * failing that a random UUID, is read and then cached. Once saved, later calls return the cached
 * value until the app's data is cleared.
 */
package com.fenmetix.libsupersdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class DeviceUtil {
    /**
     * 获取Device ID
     */
    public static String getDeviceId(Activity activity, String appId) {
        String id = readLocalDeviceId(activity, appId);
        // Nothing is cached yet, so a fresh id is read and stored; a UUID chosen here becomes
        // permanent through saveDeviceId.
        if (TextUtils.isEmpty(id)) {
            id = readDeviceId(activity);
            saveDeviceId(activity, appId, id);
        }
        return id;
    }

    /**
     * 读取设备ID
     */
    public static String readDeviceId(Activity activity) {
        TelephonyManager tm = null;
        // 安卓6.0之后需要单独获取电话读取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            }
        } else {
            tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        }
        String deviceId = "";
        // tm stays null when READ_PHONE_STATE is not granted on Android 6.0 and later, which skips
        // the telephony read.
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later keep the device ID to privileged apps; the UUID below is used.
            }
            Log.d("SuperSDK", "读取设备ID: " + deviceId);
        }
        // This covers a denied permission, a SecurityException, and a null or empty result, so the
        // method never returns an empty string.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            Log.d("SuperSDK", "用UUID标识设备: " + deviceId);
        }
        return deviceId;
    }

    /**
     * 保存设备ID
     */
    public static void saveDeviceId(Activity activity, String appId, String deviceId) {
        // 保存从SDK读取到的设备ID到本地
        LogUtil.d("保存到本地数据: " + deviceId);
        SharedPreferences sp = activity.getSharedPreferences(appId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("device_id", deviceId);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * 读取本地数据中保存的设备ID
     */
    public static String readLocalDeviceId(Activity activity, String appId) {
        SharedPreferences sp = activity.getSharedPreferences(appId, Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        LogUtil.d("从本地数据中读取: " + id);
        return id;
    }

}
