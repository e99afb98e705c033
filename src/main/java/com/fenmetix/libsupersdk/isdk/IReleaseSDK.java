/*
 * Single argument-free release method; it returns nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IReleaseSDK {
    void release();
}
