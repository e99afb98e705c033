/*
 * The game forwards its activity lifecycle, configuration changes and activity results here, and
 * starts init, login, logout, account switch, pay, role submission and exit through it. Outcomes
 * come back through Response callbacks, and a successful pay's result is a Null.
 */
package com.dratedex.middleware;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What the game calls on its channel middleware.
 */
public interface IMiddleware {
	void onActivityCreate(Activity mActivity);

	void onActivityStart();

	void onActivityResume();

	void onActivityPause();

	void onActivityStop();

	void onActivityDestroy();

	void onConfigurationChanged(Configuration mConfig);

	void onActivityReStart();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	Config getConfig();

	void init(Activity mActivity, String data);

	void setExitStrategy(YW.IExitStrategy iExitCallBack);

	void login(Response<String> mResponse);

	void logout();

	void switchAccount(Response<String> mResponse);

	void pay(Order order, Response<Null> mResp);

	void submitPlayerInfo(PlayerInfo params, Response<String> mResponse);

	void tryExit(Activity activity);

	void wxLoginCallBack(Intent data);

	/**
	 * Overload that also takes the activity; YW.wxLoginCallBack forwards to this one, not to the
	 * one-argument form.
	 */
	void wxLoginCallBack(Intent data, Activity activity);
}
