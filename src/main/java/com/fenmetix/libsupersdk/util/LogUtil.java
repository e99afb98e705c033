/*
 * Wraps android.util.Log so that debug, error and info messages are written only while one static
 * debug flag is on, under the tag SuperSDK unless the caller gives another.
 */
package com.fenmetix.libsupersdk.util;

import android.util.Log;

public class LogUtil {

	/**
	 * Off by default, so nothing is logged until setDebugMode(true); the flag is shared by all
	 * callers in the process.
	 */
	private static boolean isDebug = false;
	
	private static String TAG = "SuperSDK";
	
	public static void setDebugMode(boolean mode) {
	    isDebug = mode;
	}
	
	public static void d(String msg) {
	
	    d(TAG, msg);
	}

	public static void d(String tag, String msg) {
	    if (isDebug) {
	        Log.d(tag, msg);
	    }
	}

	public static void e(String msg) {

	    e(TAG, msg);
	}

	public static void e(String tag, String msg) {
	    if (isDebug) {
	        Log.e(tag, msg);
	    }
	}
	
	public static void e(String tag, String msg, Throwable tr) {
	    if (isDebug) {
	        Log.e(tag, msg, tr);
	    }
	}

	public static void e(String msg, Throwable tr) {
	
	    e(TAG, msg, tr);
	}

	public static void i(String msg) {
	
	    i(TAG, msg);
	}

	public static void i(String tag, String msg) {
	    if (isDebug) {
	        Log.i(tag, msg);
	    }
	}

}
