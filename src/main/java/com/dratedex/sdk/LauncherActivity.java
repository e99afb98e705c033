/*
 * Splash screen on a white background that, when it ends, opens the game's main activity by
 * loading its class by name.
 */
package com.dratedex.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.snowfish.cn.ganga.helper.SFOnlineSplashActivity;

/**
 * 闪屏启动页，结束后进入游戏主界面
 * */
public class LauncherActivity extends SFOnlineSplashActivity {

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		// 判断游戏主界面是否存在
		try {
			// If that class is absent, the error is only printed and this activity stays open.
			Class<?> main = Class
					.forName("com.zhwq.ttxy.yunchang.yuwan.MainActivity");
			if (main != null) {
				startActivity(new Intent(this, main));
				finish();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

}
