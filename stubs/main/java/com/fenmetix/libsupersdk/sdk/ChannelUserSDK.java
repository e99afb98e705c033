/*
 * Stand-in for the channel SDK that SSDK_SDKID names ("Channel"), user side: a sign-in service
 * that can't be had here. A run hands it the channel account that a login verifies (setAccount);
 * with none, a login is cancelled. See README, "Stand-ins".
 */
package com.fenmetix.libsupersdk.sdk;

import android.app.Activity;

import com.fenmetix.libsupersdk.asdk.AUserSDK;
import com.fenmetix.libsupersdk.asdk.UserSDKCallback;
import com.fenmetix.libsupersdk.isdk.IExitSDK;
import com.fenmetix.libsupersdk.isdk.ILogoutSDK;

public class ChannelUserSDK extends AUserSDK implements ILogoutSDK, IExitSDK {
    private static String account;
    private static String token;

    /** The channel account (uid and token) that the next logins verify; null for none. */
    public static void setAccount(String uid, String accountToken) {
        account = uid;
        token = accountToken;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        UserSDKCallback.getInstance().initSuccess();
    }

    @Override
    public void login() {
        if (account == null) {
            UserSDKCallback.getInstance().loginCancel();
        } else {
            doVerifyUser(account, token);
        }
    }

    @Override
    public void logout() {
        UserSDKCallback.getInstance().logoutSuccess();
    }

    @Override
    public void exit() {
        UserSDKCallback.getInstance().exitPage();
    }
}
