/*
 * Stand-in for the channel SDK's user: the account a channel login hands back. See README,
 * "Stand-ins".
 */
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	private final String productCode;
	private final String channelUserId;
	private final String channelId;
	private final String token;

	public SFOnlineUser(String productCode, String channelUserId, String channelId, String token) {
		this.productCode = productCode;
		this.channelUserId = channelUserId;
		this.channelId = channelId;
		this.token = token;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getToken() {
		return token;
	}
}
