/*
 * One hook receiving an activity result's request code, result code and Intent.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.Intent;

public interface IActivityResultSDK {
    void activityResult(int requestCode, int resultCode, Intent data);
}
