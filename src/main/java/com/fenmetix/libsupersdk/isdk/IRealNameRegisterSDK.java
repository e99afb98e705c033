/*
 * One argument-free realNameRegister method with no return value.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IRealNameRegisterSDK {
    void realNameRegister();
}
