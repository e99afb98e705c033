/*
 * One argument-free pause method returning nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IPauseSDK {
    void pause();
}
