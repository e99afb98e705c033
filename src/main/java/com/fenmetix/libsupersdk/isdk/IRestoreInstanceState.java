/*
 * Hands a saved-state Bundle to a single void method.
 */
package com.fenmetix.libsupersdk.isdk;

import android.os.Bundle;

public interface IRestoreInstanceState {
    void restoreInstanceState(Bundle savedInstanceState);
}
