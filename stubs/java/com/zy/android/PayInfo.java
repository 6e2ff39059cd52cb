/* Stand-in for HuanLiu's channel SDK (not to be had here): the order and the signed-in session. */
package com.zy.android;

public class PayInfo {
	private String platUid = "";
	private String ticket = "";
	private String appUserId = "";
	private String appNickName = "";
	private String customTradeNum = "";
	private String productId = "";
	private String productName = "";
	private String body = "";
	private String moneyAmount = "";
	private String goodsNum = "";
	private String exchangeRate = "";
	private String appMoneyUnit = "";
	private String appSubChannel = "";
	private String appServerId = "";
	private String appExt1 = "";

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

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public void setAppNickName(String appNickName) {
		this.appNickName = appNickName;
	}

	public void setCustomTradeNum(String customTradeNum) {
		this.customTradeNum = customTradeNum;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public void setAppMoneyUnit(String appMoneyUnit) {
		this.appMoneyUnit = appMoneyUnit;
	}

	public void setAppSubChannel(String appSubChannel) {
		this.appSubChannel = appSubChannel;
	}

	public void setAppServerId(String appServerId) {
		this.appServerId = appServerId;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}
}
