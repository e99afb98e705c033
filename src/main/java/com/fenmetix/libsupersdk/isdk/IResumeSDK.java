/*
 * One argument-free resume method returning nothing.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IResumeSDK {
    void resume();
}
