/*
 * Same signature as IOtherLoginSDK: login data as a string map.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IOtherLogin {
    void otherLogin(Map<String, String> data);
}
