/*
 * One void, argument-free hook, named onback with a lower-case b.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IBackPressed {
    void onback();
}
