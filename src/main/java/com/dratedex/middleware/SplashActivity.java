/*
 * Shows a frame animation while the app starts, then hands over to the subclass. onCreate accepts
 * only a launch whose intent carries the LAUNCHER category; any other start, including one with no
 * categories, finishes at once without calling onSplashStop. If the animation resource exists, it
 * plays on a full-screen ImageView and a timer calls onSplashStop and finishes after 1500 ms. If
 * it is missing, onSplashStop runs right away. Subclasses supply onSplashStop to open the next
 * screen.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import java.util.Set;

public abstract class SplashActivity extends Activity {
	/**
	 * Becomes true only when a LAUNCHER category is found; it decides whether the splash runs at
	 * all.
	 */
	private boolean mFlag = false;
	private ImageView mFlashView;
	private Handler mHandler;
	private Runnable mRunable;
	/**
	 * Resource id of the animation, filled by isResourcesExsit; 0 means no such drawable.
	 */
	private int mFlashId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		YW.getInstance().wxLoginCallBack(getIntent(), this);
		Set<String> categories = getIntent().getCategories();
		if (null != categories) {
			for (String category : categories) {
				if (Intent.CATEGORY_LAUNCHER.equals(category)) {
					mFlag = true;
					break;
				}
			}
			if (!mFlag) {
				finish();
				return;
			}

			// A missing animation skips the view and timer and calls onSplashStop immediately.
			if (isResourcesExsit()) {
				mFlashView = new ImageView(this);
				setContentView(mFlashView);
				// The finish timer is posted before the animation starts, so the 1500 ms count
				// from here.
				finishActivity();
				startSplash();
			} else {
				onSplashStop();
				finish();
			}

		} else {
			finish();
		}
	}

	/**
	 * 延时结束当前activity，结束前触发 onSplashStop
	 */
	private void finishActivity() {
		mHandler = new Handler(getMainLooper());
		mRunable = new Runnable() {
			@Override
			public void run() {
				onSplashStop();
				finish();
			}
		};
		mHandler.postDelayed(mRunable, 1500);
	}

	/**
	 * 判断 splash anim 资源是否存在
	 */
	private boolean isResourcesExsit() {
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		mFlashId = getResources().getIdentifier("yuwan_splash_anim", "drawable",
				getPackageName());
		if (mFlashId == 0) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * 资源存在时使用动画播放
	 */
	private void startSplash() {
		// The resource must be an animation-list, or the cast throws ClassCastException.
		AnimationDrawable splash_anim = (AnimationDrawable) getResources()
				.getDrawable(mFlashId);
		if (splash_anim == null) {
			throw new Resources.NotFoundException(
					"splash anim is null,not find yuwan_splash_anim in drawable");
		} else {
			mFlashView.setBackgroundDrawable(splash_anim);
			splash_anim.start();
		}
	}

	/**
	 * 装载闪屏或者SDK提供的splash 结束时触发
	 */
	protected abstract void onSplashStop();

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance receives later intents here, so the same call as in onCreate runs for
		// them too.
		YW.getInstance().wxLoginCallBack(intent, this);
	}
}
