/*
 * One argument-free method, enterPlatform, returning nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IEnterPlatformSDK {
    void enterPlatform();
}
