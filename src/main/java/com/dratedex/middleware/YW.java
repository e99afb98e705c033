/*
 * Created on the first getInstance call and kept in a static field. It forwards the game's calls
 * and defines the exit-strategy callbacks that the middleware receives through setExitStrategy.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;

import com.dratedex.sdk.SDKCore;

/**
 * The game's entry to its middleware, which is SDKCore.
 */
public class YW {
	private static YW instance;

	/**
	 * Read once when YW is built, so a later swap of SDKCore's instance is never seen here.
	 */
	private final IMiddleware middleware = SDKCore.getInstance();

	public static YW getInstance() {
		if (instance == null) {
			instance = new YW();
		}
		return instance;
	}

	/**
	 * 游戏退出策略：渠道直接退出，或由游戏显示退出对话框
	 */
	public interface IExitStrategy {
		void onExitDirectly();

		void onShowExitDialog();
	}

	public void wxLoginCallBack(Intent data, Activity activity) {
		middleware.wxLoginCallBack(data, activity);
	}
}
