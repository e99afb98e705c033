/*
 * Single argument-free destroy hook with no return value.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IDestroySDK {
    void destroy();
}
