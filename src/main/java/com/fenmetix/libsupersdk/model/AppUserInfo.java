/*
 * User result given to the app, built from JSON or from a UserInfo. On success it takes the
 * UserInfo's data, mirrors supersdk_uid under the deprecated uid key and copies only the app_data
 * extra. On failure it copies whichever error fields are present and fills missing text fields
 * with "".
 */
package com.fenmetix.libsupersdk.model;

public class AppUserInfo extends AResData {
    public AppUserInfo() {
    }

    public AppUserInfo(String json) {
        super(json);
    }

    public AppUserInfo(UserInfo user) {
        // The status is copied directly before branching, so every failure path keeps the source's
        // status.
        this.status = user.getStatus();
        if (user.isOk()) {
            setData(user.getData());
            setUid(user.getSuperSDKUid());

            if (user.getExtra().containsKey("app_data")) {
                setExtra("app_data", user.getExtra("app_data"));
            }
        } else {
            if (user.getData().containsKey("error") &&
                    user.getData().containsKey("error_no") &&
                    user.getData().containsKey("error_msg")) {

                this.setError(user.getError());
                this.setErrorNo(user.getErrorNo());
                this.setErrorMsg(user.getErrorMsg());

            }else if (user.getData().containsKey("error") &&
                    user.getData().containsKey("error_no")) {

                this.setError(user.getError());
                this.setErrorNo(user.getErrorNo());
                this.setErrorMsg("");

            }else if (user.getData().containsKey("error_no")) {

                // Only error_no was present. If error_no is also missing, or error appears without
                // it, no error field is copied and getErrorNo on the result throws
                // NumberFormatException.
                this.setError("");
                this.setErrorNo(user.getErrorNo());
                this.setErrorMsg("");

            }
        }

    }

    public String getAntiaddictionQuery() {
        return getData("antiaddiction_query");
    }

    public String getAppData() {
        return getExtra("app_data");
    }

    public String getRealNameRegister() {
        return getData("realname_register");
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

    @Deprecated
    public String getUid() {
        return getData("uid");
    }

    public void setSuperSDKToken(String superSDKToken) {
        setData("supersdk_token", superSDKToken);
    }

    @Deprecated
    public void setUid(String uid) {
        setData("uid", uid);
    }
}
