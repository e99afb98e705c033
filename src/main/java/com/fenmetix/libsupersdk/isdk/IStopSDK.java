/*
 * One argument-free stop method, returning nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IStopSDK {
    void stop();
}
