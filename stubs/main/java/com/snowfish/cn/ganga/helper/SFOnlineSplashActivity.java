/*
 * Stand-in for the channel SDK's splash screen: shows the splash image on the subclass's
 * background colour for a moment, then calls onSplashStop(). See README, "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public abstract class SFOnlineSplashActivity extends Activity {
	public static final long SPLASH_MILLIS = 1000;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView splash = new ImageView(this);
		splash.setBackgroundColor(getBackgroundColor());
		splash.setImageResource(getResources().getIdentifier("sfonlie_splash_image_0", "drawable",
				getPackageName()));
		setContentView(splash);
		new Handler(getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
