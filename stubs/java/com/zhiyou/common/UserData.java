/* Stand-in for the channel aggregator's SDK (not to be had here): the signed-in user. */
package com.zhiyou.common;

public class UserData {
	private String platUid = "";
	private String ticket = "";
	private String accessToken = "";
	private String serverId = "";

	public String getPlatUid() {
		return platUid;
	}

	public void setPlatUid(String platUid) {
		this.platUid = platUid;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
}
