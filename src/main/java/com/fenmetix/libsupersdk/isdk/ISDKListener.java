/*
 * Receives an int action code and a string of data on each callback.
 */
package com.fenmetix.libsupersdk.isdk;

public interface ISDKListener {
    void onCallback(int action, String data);
}
