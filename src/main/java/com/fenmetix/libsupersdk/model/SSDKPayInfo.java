/*
 * Serializable holder for the payment parameters a caller fills in before paying; PaymentData's
 * constructor copies all of them except uid into a request. Each field starts as "", so a getter
 * returns "" rather than null unless its setter was given null.
 */
package com.fenmetix.libsupersdk.model;

import java.io.Serializable;

public class SSDKPayInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identifier unchanged when fields are added or
	 * removed. Serialized instances stay readable across changes that Java serialization treats as
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String paymentType = "";
	/**
	 * PaymentData does not read this field, so it stays on this object only.
	 */
	private String uid = "";
	private String productId = "";
	private String productCount = "";
	private String productName = "";
	private String gameUid = "";
	private String serverId = "";
	/**
	 * Kept as text with no numeric check here or in PaymentData, which copies the string into
	 * order_amount unchanged.
	 */
	private String orderAmount = "";
	private String roleId = "";
	private String roleName = "";
	private String roleGrade = "";
	private String roleBalance = "";
	private String appData = "";
	/**
	 * cpOrderId and noticeUrl have no counterpart among PayInfo's getters; they appear only on the
	 * request side as cp_order_id and notice_url.
	 */
	private String cpOrderId = "";
	private String noticeUrl = "";
	//### 币种
	private String currency = "";
	private String ticket = "";


	public String getAppData() {
		return this.appData;
	}

	public String getCpOrderId() {
		return this.cpOrderId;
	}

	public String getCurrency() {
		return this.currency;
	}

	public String getGameUid() {
		return this.gameUid;
	}

	public String getNoticeUrl() {
		return this.noticeUrl;
	}

	public String getOrderAmount() {
		return this.orderAmount;
	}

	public String getPaymentType() {
		return this.paymentType;
	}

	public String getProductCount() {
		return this.productCount;
	}

	public String getProductId() {
		return this.productId;
	}

	public String getProductName() {
		return this.productName;
	}

	public String getRoleBalance() {
		return this.roleBalance;
	}

	public String getRoleGrade() {
		return this.roleGrade;
	}

	public String getRoleId() {
		return this.roleId;
	}

	public String getRoleName() {
		return this.roleName;
	}

	public String getServerId() {
		return this.serverId;
	}

	public String getTicket() {
		return this.ticket;
	}

	public String getUid() {
		return this.uid;
	}

	public void setAppData(String appData) {
		this.appData = appData;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setGameUid(String gameUid) {
		this.gameUid = gameUid;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRoleBalance(String roleBalance) {
		this.roleBalance = roleBalance;
	}

	public void setRoleGrade(String roleGrade) {
		this.roleGrade = roleGrade;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
