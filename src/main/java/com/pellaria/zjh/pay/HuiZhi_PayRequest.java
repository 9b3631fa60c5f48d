/*
 * Mutable holder for one purchase. The game fills in its app, partner, trade and fee strings, and
 * RequestLogic.payOrderRequest copies them into the signed order form. Every field starts as null,
 * and every accessor is a plain get or set. Null strings are sent to the server as empty values.
 */
package com.pellaria.zjh.pay;

import java.util.HashMap;

public class HuiZhi_PayRequest {
	private String qn;
	private String platformId;
	private String payVersion;
	private String appId;
	private String partnerId;
	/**
	 * Only the exact value "RSA" selects SHA1withRSA signing in RequestLogic.sign; any other
	 * value, null included, gives the MD5 form.
	 */
	private String signType;
	private String vacCode;
	private String customCode;
	private String tradeName;
	private String tradeDesc;
	/**
	 * Sent to the server exactly as set; nothing here parses or converts it.
	 */
	private String reqFee;
	private String invoice;
	private String payerId;
	private String payCode;
	private String os;
	private String itemId;
	private String specialTips;
	/**
	 * Sent as its decimal string, so the default 0 goes out as "0".
	 */
	private long payway; // 指定支付渠道id, 0 = 未指定
	/**
	 * Keys are channel ids, the same longs as PayChannelInfo.getChannelId; ChoicePayAdapter takes
	 * a map of this shape and shows a blank for any missing key.
	 */
	private HashMap<Long, String> saleMap; // 渠道id -> 优惠文字

	public String getQn() {
		return qn;
	}

	public void setQn(String qn) {
		this.qn = qn;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getPayVersion() {
		return payVersion;
	}

	public void setPayVersion(String payVersion) {
		this.payVersion = payVersion;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getVacCode() {
		return vacCode;
	}

	public void setVacCode(String vacCode) {
		this.vacCode = vacCode;
	}

	public String getCustomCode() {
		return customCode;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public String getTradeName() {
		return tradeName;
	}

	public void setTradeName(String tradeName) {
		this.tradeName = tradeName;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

	public String getReqFee() {
		return reqFee;
	}

	public void setReqFee(String reqFee) {
		this.reqFee = reqFee;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSpecialTips() {
		return specialTips;
	}

	public void setSpecialTips(String specialTips) {
		this.specialTips = specialTips;
	}

	public long getPayway() {
		return payway;
	}

	public void setPayway(long payway) {
		this.payway = payway;
	}

	/**
	 * Returns the live map, not a copy, so a caller's edits change this request.
	 */
	public HashMap<Long, String> getSaleMap() {
		return saleMap;
	}

	public void setSaleMap(HashMap<Long, String> saleMap) {
		this.saleMap = saleMap;
	}
}
