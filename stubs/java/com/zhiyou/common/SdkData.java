/* Stand-in for the channel aggregator's SDK (not to be had here): the game's ids and the aggregator's addresses. */
package com.zhiyou.common;

public class SdkData {
	private final String gameId = "1001";
	private final String gameKey = "plaingamekey";
	private final String channel = "HL";
	private boolean debug = false;
	private String loginUrl = "";
	private String payRequestUrl = "";
	private String payCallbackUrl = "";

	public String getGameId() {
		return gameId;
	}

	public String getGameKey() {
		return gameKey;
	}

	public String getChannel() {
		return channel;
	}

	public boolean getDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getPayRequestUrl() {
		return payRequestUrl;
	}

	public void setPayRequestUrl(String payRequestUrl) {
		this.payRequestUrl = payRequestUrl;
	}

	public String getPayCallbackUrl() {
		return payCallbackUrl;
	}

	public void setPayCallbackUrl(String payCallbackUrl) {
		this.payCallbackUrl = payCallbackUrl;
	}
}
