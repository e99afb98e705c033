/*
 * Static helpers that read or write one typed value in a private SharedPreferences file chosen by
 * name on each call. Getters return the given default when the key is absent. A getter used on a
 * key stored with another type throws ClassCastException. Setters commit with apply: the new value
 * is readable at once, while the disk write happens in the background and reports no failure.
 */
package com.fenmetix.libsupersdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存数据到配置文件操作的工具类
 */
public class SharedPrefsUtil {

    /**
     * 获取配置的SharedPreferences对象
     */
    private static SharedPreferences getSharedPreferences(Context context, String sharedPrefsName) {
        // MODE_PRIVATE limits the file to this app; the same name always gives the same
        // preferences object.
        return context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
    }

    /**
     * 取出对应key的boolean值
     */
    public static boolean getBoolean(Context context, String sharedPrefsName, String key, boolean defaultValue) {
        return getSharedPreferences(context, sharedPrefsName).getBoolean(key, defaultValue);
    }

    /**
     * 取出对应key的int值
     */
    public static int getInt(Context context, String sharedPrefsName, String key, int defaultValue) {
        return getSharedPreferences(context, sharedPrefsName).getInt(key, defaultValue);
    }

    /**
     * 取出对应key的long值
     */
    public static long getLong(Context context, String sharedPrefsName, String key, long defaultValue) {
        return getSharedPreferences(context, sharedPrefsName).getLong(key, defaultValue);
    }

    /**
     * 取出对应key的String值
     */
    public static String getString(Context context, String sharedPrefsName, String key, String defaultValue) {
        return getSharedPreferences(context, sharedPrefsName).getString(key, defaultValue);
    }

    /**
     * 向sharedPreferences文件存一个boolean值
     */
    public static void putBoolean(Context context, String sharedPrefsName, String key, boolean value) {
        // apply returns before the disk write; use commit if the caller must know that the write
        // succeeded.
        getSharedPreferences(context, sharedPrefsName).edit().putBoolean(key, value).apply();
    }

    /**
     * 向sharedPreferences文件存一个int值
     */
    public static void putInt(Context context, String sharedPrefsName, String key, int value) {
        getSharedPreferences(context, sharedPrefsName).edit().putInt(key, value).apply();
    }

    /**
     * 向sharedPreferences文件存一个long值
     */
    public static void putLong(Context context, String sharedPrefsName, String key, long value) {
        getSharedPreferences(context, sharedPrefsName).edit().putLong(key, value).apply();
    }

    /**
     * 向sharedPreferences文件存一个String值
     */
    public static void putString(Context context, String sharedPrefsName, String key, String value) {
        getSharedPreferences(context, sharedPrefsName).edit().putString(key, value).apply();
    }

}
