/*
 * One argument-free start method with no return.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IStartSDK {
    void start();
}
