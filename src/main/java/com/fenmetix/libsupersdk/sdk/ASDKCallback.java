/*
 * Abstract base that holds the game's ISDKListener in a protected field and offers a no-op hook
 * for each SDK outcome: init, login, logout, account switch, update, page pause, resume and exit,
 * platform entry, real-name and anti-addiction queries, and extensions. Outcome data arrives as
 * AResData, so a subclass overrides only the hooks it reports.
 */
package com.fenmetix.libsupersdk.sdk;

import com.fenmetix.libsupersdk.isdk.ISDKListener;
import com.fenmetix.libsupersdk.model.AResData;

/**
 * Base of UserSDKCallback and PaySDKCallback: holds the game's listener. The user callbacks do
 * nothing here; UserSDKCallback overrides them.
 */
public abstract class ASDKCallback {
    /**
     * Null until setSDKListener runs; each later call replaces the previous listener.
     */
    protected ISDKListener mSDKListener = null;

    public void setSDKListener(ISDKListener listener) {
        mSDKListener = listener;
    }

    public void exitPage() {
    }

    public void platformEnter() {
    }

    public void accountSwitchSuccess(AResData userInfo) {
    }

    public void accountSwitchFail(AResData errorInfo) {
    }

    public void initSuccess() {
    }

    public void initFail(AResData errorInfo) {
    }

    public void loginSuccess(AResData userInfo) {
    }

    public void loginFail(AResData errorInfo) {
    }

    public void realnameRegister(AResData queryInfo) {
    }

    public void antiAddictionQuery(AResData queryInfo) {
    }

    public void loginCancel() {
    }

    public void logoutSuccess() {
    }

    public void pausePage() {
    }

    public void resume() {
    }

    public void extendSDK(AResData extendsdk) {
    }

    public void logoutFail(AResData data) {
    }

    public void updateSuccess() {
    }

    public void updateFailed(AResData data) {
    }

    public void needUpdate() {
    }
}
