/*
 * Login request that places the SDK access token, refresh token and SDK user id into the data map
 * for toJson.
 */
package com.fenmetix.libsupersdk.model;

public class LoginData extends AReqData {
    public void setSdkAccessToken(String token) {
        super.setData("access_token", token);
    }

    public void setSdkRefreshToken(String token){
        super.setData("refresh_token", token);
    }

    public void setSdkUid(String uid) {
        super.setData("sdk_uid", uid);
    }
}
