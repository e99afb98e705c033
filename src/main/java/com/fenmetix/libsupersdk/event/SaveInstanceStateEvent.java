/*
 * Takes the Bundle at construction, like RestoreInstanceStateEvent; no other constructor exists.
 */
package com.fenmetix.libsupersdk.event;

import android.os.Bundle;

/**
 * Carries the activity's state Bundle as object data under "bundle".
 */
public class SaveInstanceStateEvent extends SuperSDKEvent {
    public SaveInstanceStateEvent(Bundle bundle) {
        setObjData("bundle", bundle);
    }
}
