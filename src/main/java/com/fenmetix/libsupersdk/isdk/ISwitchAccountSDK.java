/*
 * One void, argument-free switchAccount method.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ISwitchAccountSDK {
    void switchAccount();
}
