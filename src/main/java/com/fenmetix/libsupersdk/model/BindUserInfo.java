/*
 * Adds bind-related fields on top of UserInfo, reading and writing fixed keys in the data map. The
 * notify title, notify content and force-bind values have getters only; nothing in this class
 * writes them.
 */
package com.fenmetix.libsupersdk.model;

public class BindUserInfo extends UserInfo {
    public BindUserInfo() {
    }

    public BindUserInfo(AResData data) {
        super(data);
    }

    public String getBindNotifyContent() {
        return super.getData("bind_notify_content");
    }

    public String getBindNotifyTitle() {
        return super.getData("bind_notify_title");
    }

    public String getBindStatus() {
        // The bind status is stored under the key is_bind, not bind_status.
        return super.getData("is_bind");
    }

    public String getBindSwitch() {
        return super.getData("bind_switch");
    }

    public String getIsForceBind() {
        return super.getData("is_force_bind");
    }

    public String getLoginChooseSwitch() {
        return super.getData("login_choose_switch");
    }

    public String getPayChooseSwitch() {
        return super.getData("pay_choose_switch");
    }

    public String getSdkSwitch() {
        return super.getData("sdk_switch");
    }

    public void setBindStatus(String bindStatus) {
        this.data.put("is_bind", bindStatus);
    }

    public void setBindSwitch(String bindSwitch) {
        this.data.put("bind_switch", bindSwitch);
    }

    public void setLoginChooseSwitch(String loginChooseSwitch) {
        this.data.put("login_choose_switch", loginChooseSwitch);
    }

    public void setPayChooseSwitch(String payChooseSwitch) {
        this.data.put("pay_choose_switch", payChooseSwitch);
    }

    public void setSdkSwitch(String sdkSwitch) {
        this.data.put("sdk_switch", sdkSwitch);
    }
}
