/*
 * Stand-in for the game, the host program that embeds this SDK layer: it hands itself to both
 * SDK layers, prints each callback the library gives, and forwards its lifecycle. Nothing more.
 * See README, "Stand-ins".
 */
package com.zhwq.ttxy.yunchang.yuwan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dratedex.sdk.SDKCore;
import com.fenmetix.libsupersdk.SuperSDK;
import com.fenmetix.libsupersdk.SuperSDKWrapper;
import com.fenmetix.libsupersdk.isdk.ISDKListener;

public class MainActivity extends Activity {
	public static final String APP_ID = "10001";
	public static final String APP_KEY = "guopan-app-key";
	public static final String APP_SECRET = "guopan-app-secret";

	private final ISDKListener printer = new ISDKListener() {
		@Override
		public void onCallback(int action, String data) {
			System.out.println("game: callback " + action + " " + data);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SuperSDKWrapper.onCreate(this, savedInstanceState);
		SuperSDK.init(APP_ID, APP_KEY, APP_SECRET, printer, printer);
		SDKCore.getInstance().init(this, "");
		SDKCore.getInstance().onActivityCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SuperSDKWrapper.onStart();
		SDKCore.getInstance().onActivityStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SuperSDKWrapper.onResume();
		SDKCore.getInstance().onActivityResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SuperSDKWrapper.onPause();
		SDKCore.getInstance().onActivityPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SuperSDKWrapper.onStop();
		SDKCore.getInstance().onActivityStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SuperSDKWrapper.onRestart();
		SDKCore.getInstance().onActivityReStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SuperSDKWrapper.onDestroy();
		SDKCore.getInstance().onActivityDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SuperSDKWrapper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SuperSDKWrapper.onActivityResult(requestCode, resultCode, data);
		SDKCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		SuperSDKWrapper.onBackPressed();
		super.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return SuperSDKWrapper.KeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SuperSDKWrapper.onConfigurationChanged(newConfig);
		SDKCore.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SuperSDKWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SuperSDKWrapper.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SuperSDKWrapper.onRestoreInstanceState(savedInstanceState);
	}
}
