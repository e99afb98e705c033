/*
 * The Bundle is fixed at construction; there is no no-argument constructor and no setter.
 */
package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

/**
 * Carries the activity's state Bundle as object data under "bundle".
 */
public class RestoreInstanceStateEvent extends SuperSDKEvent {
    public RestoreInstanceStateEvent(Bundle bundle) {
        setObjData("bundle", bundle);
    }
}
