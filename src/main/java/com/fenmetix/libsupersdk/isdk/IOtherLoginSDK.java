/*
 * Identical method to IOtherLogin, but the two interfaces are not related by type.
 */
package com.fenmetix.libsupersdk.isdk;

import java.util.Map;

public interface IOtherLoginSDK {
    void otherLogin(Map<String, String> data);
}
