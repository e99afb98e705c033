/*
 * Starts user verification by passing the token, uid, channel id, login extras and listener to
 * HttpManager.verifyUser while holding the class lock.
 */
package com.fenmetix.libsupersdk.common;

import com.fenmetix.libsupersdk.manager.HttpManager;

import java.util.Collections;
import java.util.Map;

public class UserInfoUtil {

    @Deprecated
    public static void doRequest(String token, String uid,
                                 IInfoListener userListener) {
        synchronized (UserInfoUtil.class) {
            // Fills the missing arguments with an empty channel id and an immutable empty map,
            // then re-enters the class lock, which Java allows.
            doRequest(token, uid, "", Collections.<String, String>emptyMap(), userListener);
        }
    }

    @Deprecated
    public static void doRequest(String token, String uid,
                                 String channelId, Map<String, String> loginExtras,
                                 IInfoListener userListener) {
        synchronized (UserInfoUtil.class) {
            HttpManager.verifyUser(token, uid, channelId, loginExtras, userListener);
        }
    }
}
