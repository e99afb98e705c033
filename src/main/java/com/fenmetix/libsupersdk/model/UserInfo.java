/*
 * Treats a response's data map as a user record. Each getter and setter reads or writes one string
 * entry under a fixed key through the inherited getData and setData, so the token and uid values
 * live in that map and not in fields of their own.
 */
package com.fenmetix.libsupersdk.model;

/**
 * User Object Data Container
 *
 */
public class UserInfo extends AResData {

    public UserInfo() {

    }

    /**
     * Takes over status, data, extra and common from another response, so a generic result can be
     * read through these typed getters.
     */
    public UserInfo(AResData data) {
        status = data.getStatus();
        this.data = data.getData();
        extra = data.getExtra();
        common = data.getCommon();
    }

    public String getAccessToken() {
        return getData("access_token");
    }

    public String getRefreshToken() {
        return getData("refresh_token");
    }

    public String getSdkUid() {
        return getData("sdk_uid");
    }

    public String getSuperSDKToken() {
        return getData("supersdk_token");
    }

    public String getSuperSDKUid() {
        return getData("supersdk_uid");
    }

    public void setAccessToken(String accessToken) {
        setData("access_token", accessToken);
    }

    public void setRefreshToken(String refreshToken) {
        setData("refresh_token", refreshToken);
    }

    public void setSdkUid(String sdkUid) {
        setData("sdk_uid", sdkUid);
    }

    public void setSuperSDKToken(String superSDKToken) {
        setData("supersdk_token", superSDKToken);
    }

    public void setSuperSDKUid(String superSDKUid) {
        setData("supersdk_uid", superSDKUid);
    }

}
