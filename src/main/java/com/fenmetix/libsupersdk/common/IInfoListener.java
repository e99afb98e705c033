/*
 * Receives one AResData subtype, which T fixes.
 */
package com.fenmetix.libsupersdk.common;

import com.fenmetix.libsupersdk.model.AResData;

public interface IInfoListener<T extends AResData> {
    void onGotInfo(T data);
}
