/*
 * Pay result given to the app, built either from JSON or by converting a PayInfo. The converting
 * constructor copies the status. On success it takes over the PayInfo's data, common and extra
 * maps. On failure it copies the three error fields into its own data map, and if any of them is
 * missing it reports SSDKPAYINFO_INCOMPLETE through PaySDKCallback instead. The typed getters and
 * setters read and write fixed keys in data.
 */
package com.fenmetix.libsupersdk.model;

import com.fenmetix.libsupersdk.asdk.PaySDKCallback;
import com.fenmetix.libsupersdk.constants.ErrorAction;

public class AppPayInfo extends AResData {

    public AppPayInfo() {
    }

    public AppPayInfo(String json) {
        super(json);
    }

    public AppPayInfo(PayInfo payInfo) {
        // The status is copied before branching, so isOk on the result matches the source on every
        // path.
        this.setStatus(payInfo.getStatus());
        if (payInfo.isOk()) {
            // The maps are assigned by reference, since the AResData getters return the fields
            // themselves. Later writes through either object therefore show up in both.
            setData(payInfo.getData());
            setCommon(payInfo.getCommon());
            setExtra(payInfo.getExtra());
        } else {
            // containsKey tells a missing key apart from one holding "", which getData would not.
            if (payInfo.getData().containsKey("error") &&
                    payInfo.getData().containsKey("error_no") &&
                    payInfo.getData().containsKey("error_msg")) {
                this.setError(payInfo.getError());
                // getErrorNo parses the text, so a non-numeric error_no throws
                // NumberFormatException out of this constructor.
                this.setErrorNo(payInfo.getErrorNo());
                this.setErrorMsg(payInfo.getErrorMsg());
            } else {
                // On this path the object keeps only the failed status and an empty data map; the
                // failure goes to the PaySDKCallback singleton and is not stored here.
                PaySDKCallback.getInstance().payFail(new ErrorInfo(ErrorAction.SSDKPAYINFO_INCOMPLETE, "AppPayInfo InComplete"));
            }
        }

    }

    public String getAppData() {
        return super.getData("app_data");
    }

    /**
     * No setter exists for create_time here; it only arrives through parsed JSON or copied maps.
     */
    public String getCreateTime() {
        return super.getData("create_time");
    }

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

    public void setAppData(String appData) {
        this.data.put("app_data", appData);
    }

    public void setCurrencyType(String currencyType) {
        this.data.put("currency_type", currencyType);
    }

    public void setGameUid(String gameUid) {
        this.data.put("game_uid", gameUid);
    }

    public void setOrderAmount(String orderAmount) {
        this.data.put("order_amount", orderAmount);
    }

    public void setOrderId(String orderId) {
        this.data.put("order_id", orderId);
    }

    public void setPayStatus(String payStatus) {
        this.data.put("pay_status", payStatus);
    }

    public void setPayTime(String payTime) {
        this.data.put("pay_time", payTime);
    }

    public void setPayType(String payType) {
        this.data.put("pay_type", payType);
    }

    public void setPaymentType(String paymentType) {
        this.data.put("payment_type", paymentType);
    }

    public void setProductCount(String productCount) {
        this.data.put("product_count", productCount);
    }

    public void setProductId(String productId) {
        this.data.put("product_id", productId);
    }

    public void setProductName(String productName) {
        this.data.put("product_name", productName);
    }

    public void setRoleBalance(String roleBalance) {
        this.data.put("role_balance", roleBalance);
    }

    public void setRoleGrade(String roleGrade) {
        this.data.put("role_grade", roleGrade);
    }

    public void setRoleId(String roleId) {
        this.data.put("role_id", roleId);
    }

    public void setRoleName(String roleName) {
        this.data.put("role_name", roleName);
    }

    public void setServerId(String serverId) {
        this.data.put("server_id", serverId);
    }

    public void setSuperSDKUid(String superSDKUid) {
        this.data.put("supersdk_uid", superSDKUid);
    }
}
