/*
 * Shows the float button at a position given as text, or hides it.
 */
package com.fenmetix.libsupersdk.isdk;

public interface IFloatButtonSDK {
    void showFloatButton(String position);

    void hideFloatButton();
}
