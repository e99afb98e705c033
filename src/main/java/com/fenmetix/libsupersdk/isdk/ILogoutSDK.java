/*
 * One argument-free logout method without a result.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ILogoutSDK {
    void logout();
}
