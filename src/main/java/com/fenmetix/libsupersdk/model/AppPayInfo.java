package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.constants.ErrorAction;

/**
 * App-facing payment result, built either from JSON or from a PayInfo.
 */
public class AppPayInfo extends AResData {

    public AppPayInfo() {
    }

    public AppPayInfo(String json) {
        super(json);
    }

    /**
     * On success the three maps of payInfo are shared by reference, not copied, so later edits
     * through either object affect both. On failure the error fields are copied only when all
     * three keys are present. Otherwise SSDKPAYINFO_INCOMPLETE is reported through PaySDKCallback,
     * and this object keeps the copied status with no error fields.
     */
    public AppPayInfo(PayInfo payInfo) {
        this.setStatus(payInfo.getStatus());
        if (payInfo.isOk()) {
            setData(payInfo.getData());
            setCommon(payInfo.getCommon());
            setExtra(payInfo.getExtra());
        } else {
            if (payInfo.getData().containsKey("error") &&
                    payInfo.getData().containsKey("error_no") &&
                    payInfo.getData().containsKey("error_msg")) {
                this.setError(payInfo.getError());
                // "error_no" is known to be present here, but a non-numeric value still makes
                // getErrorNo throw NumberFormatException.
                this.setErrorNo(payInfo.getErrorNo());
                this.setErrorMsg(payInfo.getErrorMsg());
            } else {
                PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.SSDKPAYINFO_INCOMPLETE, "AppPayInfo InComplete"));
            }
        }

    }

    public String getAppData() {
        return super.getData("app_data");
    }

    public String getCreateTime() {
        return super.getData("create_time");
    }

    /**
     * Unlike the other getters, this reads the map directly, so a missing key returns null instead
     * of "".
     */
    public String getCurrencyType() {
        return this.data.get("currency_type");
    }

    public String getGameUid() {
        return super.getData("game_uid");
    }

    public String getOrderAmount() {
        return super.getData("order_amount");
    }

    public String getOrderId() {
        return super.getData("order_id");
    }

    public String getPayStatus() {
        return super.getData("pay_status");
    }

    public String getPayTime() {
        return super.getData("pay_time");
    }

    public String getPayType() {
        return super.getData("pay_type");
    }

    public String getPaymentType() {
        return super.getData("payment_type");
    }

    public String getProductCount() {
        return super.getData("product_count");
    }

    public String getProductId() {
        return super.getData("product_id");
    }

    public String getProductName() {
        return super.getData("product_name");
    }

    public String getRoleBalance() {
        return super.getData("role_balance");
    }

    public String getRoleGrade() {
        return super.getData("role_grade");
    }

    public String getRoleId() {
        return super.getData("role_id");
    }

    public String getRoleName() {
        return super.getData("role_name");
    }

    public String getServerId() {
        return super.getData("server_id");
    }

    public String getSuperSDKUid() {
        return super.getData("supersdk_uid");
    }

    public void setAppData(String str) {
        this.data.put("app_data", str);
    }

    public void setCurrencyType(String str) {
        this.data.put("currency_type", str);
    }

    public void setGameUid(String str) {
        this.data.put("game_uid", str);
    }

    public void setOrderAmount(String str) {
        this.data.put("order_amount", str);
    }

    public void setOrderId(String str) {
        this.data.put("order_id", str);
    }

    public void setPayStatus(String str) {
        this.data.put("pay_status", str);
    }

    public void setPayTime(String str) {
        this.data.put("pay_time", str);
    }

    public void setPayType(String str) {
        this.data.put("pay_type", str);
    }

    public void setPaymentType(String str) {
        this.data.put("payment_type", str);
    }

    public void setProductCount(String str) {
        this.data.put("product_count", str);
    }

    public void setProductId(String str) {
        this.data.put("product_id", str);
    }

    public void setProductName(String str) {
        this.data.put("product_name", str);
    }

    public void setRoleBalance(String str) {
        this.data.put("role_balance", str);
    }

    public void setRoleGrade(String str) {
        this.data.put("role_grade", str);
    }

    public void setRoleId(String str) {
        this.data.put("role_id", str);
    }

    public void setRoleName(String str) {
        this.data.put("role_name", str);
    }

    public void setServerId(String str) {
        this.data.put("server_id", str);
    }

    public void setSuperSDKUid(String str) {
        this.data.put("supersdk_uid", str);
    }
}
