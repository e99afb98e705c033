/*
 * One argument-free restart method with no result.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRestartSDK {
    void restart();
}
