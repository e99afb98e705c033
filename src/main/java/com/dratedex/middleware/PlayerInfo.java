/*
 * Role record the game passes to the middleware's submitPlayerInfo. Every field is text except the
 * creation time and the data type. The middleware turns odd text into numbers, as SDKCoreTest
 * shows: role id "abc" reaches the channel as "0".
 */
package com.dratedex.middleware;

/**
 * The role data the game submits. dataType: 2 role created, 4 level up, else entering a server.
 */
public class PlayerInfo {
	private String roleID;
	private String roleName;
	/**
	 * Text; SDKCoreTest expects "0" and "-1" to reach the channel as "1", while "7" passes through
	 * unchanged.
	 */
	private String roleLevel;
	private String serverID;
	private String serverName;
	/**
	 * Text; SDKCoreTest expects "" and "v1" to reach the channel as "1", while "3" stays "3".
	 */
	private String vip;
	private String moneyNum;
	/**
	 * A long that stays 0 unless setRoleCTime is called.
	 */
	private long roleCTime;
	/**
	 * Defaults to 0, which by the rule above counts as entering a server, since only 2 and 4 have
	 * their own meaning.
	 */
	private int dataType;

	public String getRoleID() {
		return roleID;
	}

	public void setRoleID(String roleID) {
		this.roleID = roleID;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerID() {
		return serverID;
	}

	public void setServerID(String serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getMoneyNum() {
		return moneyNum;
	}

	public void setMoneyNum(String moneyNum) {
		this.moneyNum = moneyNum;
	}

	public long getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(long roleCTime) {
		this.roleCTime = roleCTime;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		return "PlayerInfo{roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", serverID=" + serverID + ", serverName=" + serverName + ", vip=" + vip
				+ ", moneyNum=" + moneyNum + ", roleCTime=" + roleCTime + ", dataType=" + dataType + "}";
	}
}
