/*
 * One argument-free exit method; callers get no result from it.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IExitSDK {
    void exit();
}
