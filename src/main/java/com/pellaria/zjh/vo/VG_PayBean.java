/*
 * Result details given to the game through VG_PayCallback; all three fields are strings, the
 * channel id included, and start out null.
 */
package com.pellaria.zjh.vo;

public class VG_PayBean {
	private String respCode;
	private String respDesc;
	private String payChannelId;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}
}
