/*
 * Three independent pay-request steps that share no state. addDataToMap copies an order into a
 * request map. montagingPayChar encodes a map as a query string. httpForNet fetches a URL on a new
 * thread and hands the body to a GetInfo on the main thread.
 */
package com.dratedex.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dratedex.middleware.Order;
import com.dratedex.sdk.GetInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * The pay request of SDKCore.
 */
public class HttpTask {

	/**
	 * Puts the order's money and product name into netMap; false when either is missing.
	 */
	public boolean addDataToMap(Order order, Map<String, String> netMap) {
		if (order == null || TextUtils.isEmpty(order.getMoney())
				|| TextUtils.isEmpty(order.getProductName())) {
			return false;
		}
		// Any existing money or product_name entries are overwritten; other entries stay.
		netMap.put("money", order.getMoney());
		netMap.put("product_name", order.getProductName());
		return true;
	}

	/**
	 * The map as a URL-encoded query string: key=value&amp;key=value.
	 */
	public String montagingPayChar(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			// Pairs follow the map's iteration order. For example, money=6 with product_name "60
			// gold" gives money=6&product_name=60+gold, because URLEncoder writes a space as +. An
			// empty map gives "".
			for (Map.Entry<String, String> entry : map.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// A null value yields "key=" with nothing after it.
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * GETs url off the main thread and hands the body to getInfo on the main thread: "" when the
	 * request fails or the answer is not 200.
	 */
	public void httpForNet(Context context, final String url, final GetInfo getInfo) {
		// The Handler is built on the caller's thread from the main looper, so the callback never
		// runs on the worker thread.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = "";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(20000);
					if (conn.getResponseCode() == 200) {
						try (Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8")) {
							// The \A delimiter makes the whole stream one token; an empty body
							// leaves "".
							body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
						}
					}
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Copied into a final local because body is reassigned, and the posted Runnable
				// can only capture effectively final variables.
				final String info = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						getInfo.getInfo(info);
					}
				});
			}
		}).start();
	}
}
