/*
 * Single argument-free create hook; nothing is passed in and nothing returned.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ICreateSDK {
    void create();
}
