/*
 * Stores the uid as string data under the key supersdk_uid.
 */
package com.fenmetix.libsupersdk.event;

public class LoginSuccessEvent extends SuperSDKEvent {
    public void setSupersdkUid(String supersdkUid) {
        setData("supersdk_uid", supersdkUid);
    }
}
