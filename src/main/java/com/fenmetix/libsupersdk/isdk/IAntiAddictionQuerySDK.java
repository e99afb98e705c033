/*
 * One void method with no arguments, so any query outcome must reach callers another way.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IAntiAddictionQuerySDK {
    void antiAddictionQuery();
}
