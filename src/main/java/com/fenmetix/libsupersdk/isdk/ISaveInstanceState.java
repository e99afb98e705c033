/*
 * Passes a Bundle, named outState, to one void method.
 */
package com.fenmetix.libsupersdk.isdk;

import android.os.Bundle;

public interface ISaveInstanceState {
    void saveInstanceState(Bundle outState);
}
