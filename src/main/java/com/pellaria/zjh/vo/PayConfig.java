/*
 * Holds the app's pay settings as plain strings with no checks. HuiZhi_GameCenter hands this
 * object out, and MobileUtil reads payFlag from it on every post to choose the server host.
 */
package com.pellaria.zjh.vo;

public class PayConfig {
	private String appId;
	private String appName;
	private String mmAppId;
	/**
	 * Key strings are stored as given; nothing here decodes or checks them.
	 */
	private String mmAppKey;
	private String partnerId;
	private String payVersion;
	private String privateKey;
	private String publicKey;
	private String qn;
	private String secretKey;
	private String signType;
	private String unionAppId;
	/**
	 * "1" selects the test host in Constants.getHost; any other value, null included, selects the
	 * release host.
	 */
	private String payFlag;
	private String channelId;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getMmAppId() {
		return mmAppId;
	}

	public void setMmAppId(String mmAppId) {
		this.mmAppId = mmAppId;
	}

	public String getMmAppKey() {
		return mmAppKey;
	}

	public void setMmAppKey(String mmAppKey) {
		this.mmAppKey = mmAppKey;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPayVersion() {
		return payVersion;
	}

	public void setPayVersion(String payVersion) {
		this.payVersion = payVersion;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getQn() {
		return qn;
	}

	public void setQn(String qn) {
		this.qn = qn;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getUnionAppId() {
		return unionAppId;
	}

	public void setUnionAppId(String unionAppId) {
		this.unionAppId = unionAppId;
	}

	public String getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
