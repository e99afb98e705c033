/*
 * Passes one Intent to a single void method, newIntent.
 */
package com.fenmetix.libsupersdk.isdk;

import android.content.Intent;

public interface INewIntentSDK {
    void newIntent(Intent intent);
}
