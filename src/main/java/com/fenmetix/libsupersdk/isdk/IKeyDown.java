/*
 * Takes a key code with its KeyEvent and returns a boolean.
 */
package com.fenmetix.libsupersdk.isdk;

import android.view.KeyEvent;

public interface IKeyDown {
    boolean keydown(int keyCode, KeyEvent event);
}
