/*
 * Payment request built from an app-side SSDKPayInfo. The constructor copies each field through a
 * typed setter, and those setters write into the inherited data map, except the payment type,
 * which goes into extra. toJson from AReqData then emits each value in its matching section. The
 * getters read the same keys back and return "" for absent ones.
 */
package com.fenmetix.libsupersdk.model;

public class PaymentData extends AReqData {
    public PaymentData() {
    }

    /**
     * Copies sixteen of SSDKPayInfo's fields but not its uid. order_id, pay_status, pay_time,
     * pay_type and supersdk_uid stay unset here, and time stays 0.
     */
    public PaymentData(SSDKPayInfo payInfo) {
        setProductId(payInfo.getProductId());
        setProductCount(payInfo.getProductCount());
        setProductName(payInfo.getProductName());
        setGameUid(payInfo.getGameUid());
        setServerId(payInfo.getServerId());
        setOrderAmount(payInfo.getOrderAmount());
        setRoleId(payInfo.getRoleId());
        setRoleName(payInfo.getRoleName());
        setRoleGrade(payInfo.getRoleGrade());
        setRoleBalance(payInfo.getRoleBalance());
        setCpOrderId(payInfo.getCpOrderId());
        setNoticeUrl(payInfo.getNoticeUrl());
        setPaymentType(payInfo.getPaymentType());
        setAppData(payInfo.getAppData());
        // The currency field is stored under currency_type, the same key PayInfo and AppPayInfo
        // read.
        setCurrency(payInfo.getCurrency());
        setTicket(payInfo.getTicket());
    }

    public String getAppData() {
        return getData("app_data");
    }

    public String getCpOrderId() {
        return getData("cp_order_id");
    }

    public String getCurrency() {
        return getData("currency_type");
    }

    public String getGameUid() {
        return getData("game_uid");
    }

    public String getNoticeUrl() {
        return getData("notice_url");
    }

    public String getOrderAmount() {
        return getData("order_amount");
    }

    public String getOrderId() {
        return getData("order_id");
    }

    public String getPayStatus() {
        return getData("pay_status");
    }

    public String getPayTime() {
        return getData("pay_time");
    }

    public String getPayType() {
        return getData("pay_type");
    }

    public String getPaymentType() {
        // Reads from extra, matching setPaymentType, so getData("payment_type") on this object
        // returns "".
        return super.getExtra("payment_type");
    }

    public String getProductCount() {
        return getData("product_count");
    }

    public String getProductId() {
        return getData("product_id");
    }

    public String getProductName() {
        return getData("product_name");
    }

    public String getRoleBalance() {
        return getData("role_balance");
    }

    public String getRoleGrade() {
        return getData("role_grade");
    }

    public String getRoleId() {
        return getData("role_id");
    }

    public String getRoleName() {
        return getData("role_name");
    }

    public String getServerId() {
        return getData("server_id");
    }

    public String getSuperSDKUid() {
        return getData("supersdk_uid");
    }

    public String getTicket() {
        return getData("ticket");
    }

    public void setAppData(String appData) {
        // Values are stored as given. SSDKPayInfo fields default to "", so a converted request
        // carries "" for anything the caller left unset, and toJson writes those as empty strings.
        setData("app_data", appData);
    }

    public void setCpOrderId(String cpOrderId) {
        setData("cp_order_id", cpOrderId);
    }

    public void setCurrency(String currency) {
        setData("currency_type", currency);
    }

    public void setGameUid(String gameUid) {
        setData("game_uid", gameUid);
    }

    public void setNoticeUrl(String noticeUrl) {
        setData("notice_url", noticeUrl);
    }

    public void setOrderAmount(String orderAmount) {
        setData("order_amount", orderAmount);
    }

    public void setOrderId(String orderId) {
        setData("order_id", orderId);
    }

    public void setPayStatus(String payStatus) {
        setData("pay_status", payStatus);
    }

    public void setPayTime(String payTime) {
        setData("pay_time", payTime);
    }

    public void setPayType(String payType) {
        setData("pay_type", payType);
    }

    public void setPaymentType(String paymentType) {
        // Writes to extra rather than data. Example: a payment type of "x" yields
        // "extra":{"payment_type":"x"}, and data has no payment_type key.
        this.extra.put("payment_type", paymentType);
    }

    public void setProductCount(String productCount) {
        setData("product_count", productCount);
    }

    public void setProductId(String productId) {
        setData("product_id", productId);
    }

    public void setProductName(String productName) {
        setData("product_name", productName);
    }

    public void setRoleBalance(String roleBalance) {
        setData("role_balance", roleBalance);
    }

    public void setRoleGrade(String roleGrade) {
        setData("role_grade", roleGrade);
    }

    public void setRoleId(String roleId) {
        setData("role_id", roleId);
    }

    public void setRoleName(String roleName) {
        setData("role_name", roleName);
    }

    public void setServerId(String serverId) {
        setData("server_id", serverId);
    }

    public void setSuperSDKUid(String superSDKUid) {
        setData("supersdk_uid", superSDKUid);
    }

    public void setTicket(String ticket) {
        setData("ticket", ticket);
    }
}
