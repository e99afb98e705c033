/*
 * Static helpers around login and pay. They read manifest meta-data and the channel_params.json
 * asset, build the login JSON for the game, and close the pay dialog either after a delay or with
 * a toast. They keep no state beyond two constants.
 */
package com.dratedex.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.dratedex.middleware.Response;
import com.fenmetix.libsupersdk.util.JSONUtil;

import java.io.IOException;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKTools {
	/**
	 * The channel parameters shipped in assets.
	 */
	private static final String PARAMS_FILE = "channel_params.json";

	/**
	 * The login fields that handleLoginResult hands to the game.
	 */
	private static final String[] LOGIN_KEYS = { "appid", "sdk_channel", "channel_id", "sdk_appid",
			"puid", "sdk_channel_id", "pToken" };

	/**
	 * The manifest meta-data value of key, or null when it is not set.
	 */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.get returns the stored object, so a numeric meta-data value comes back as its
			// toString text.
			if (info.metaData != null && info.metaData.get(key) != null) {
				return info.metaData.get(key).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The channel parameters, or null when the file is missing or not a JSON object.
	 */
	public static JSONObject getParamsJSONObject(Context context) {
		try (Scanner scanner = new Scanner(context.getAssets().open(PARAMS_FILE), "UTF-8")) {
			// \A reads the whole asset as one token. An empty file throws NoSuchElementException
			// and also ends in null.
			return new JSONObject(scanner.useDelimiter("\\A").next());
		} catch (IOException | JSONException | NoSuchElementException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Hands the channel login fields of netMap to the game as one JSON string.
	 */
	public static void handleLoginResult(Context context, Map<String, String> netMap,
			Response<String> response) {
		if (response == null) {
			return;
		}
		JSONObject result = new JSONObject();
		try {
			for (String key : LOGIN_KEYS) {
				// JSONObject.put with a null value removes the key, so a field missing from netMap
				// is left out of the string rather than written as null.
				result.put(key, netMap.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Still called if a put failed, carrying whatever fields were added.
		response.onSuccess(result.toString());
	}

	/**
	 * Takes the pay loading dialog away after a short delay.
	 */
	public static void timeTast(Context context, final Dialog dialog) {
		new Handler(context.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs on the main thread 2000 ms later; SDKCoreTest waits exactly that long
				// before checking that the dialog is closed.
				dialog.dismiss();
			}
		}, 2000);
	}

	/**
	 * The answer was not the JSON expected.
	 */
	public static void returnJson(Context context, Dialog dialog) {
		dialog.dismiss();
		// SDKCoreTest expects this toast when money is "6.00".
		Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
	}

	/**
	 * There was no answer.
	 */
	public static void tip(Context context, Dialog dialog) {
		dialog.dismiss();
		// SDKCoreTest expects this toast when the pay address gives no answer.
		Toast.makeText(context, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	public static Map<String, String> jsonToMap(JSONObject json) {
		return JSONUtil.getMapFromJSONObj(json);
	}
}
