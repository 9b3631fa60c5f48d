/*
 * Carries the five strings PayServer's /weiXinPay reply holds: nonceStr, partnerId, prepayId, sign
 * and timeStamp. Each is a plain field with a getter and setter and no checks, so a field that is
 * never set reads as null.
 */
package com.pellaria.zjh.vo.json.attr;

public class WeiXinPaymentResult {
	private String nonceStr;
	private String partnerId;
	private String prepayId;
	private String sign;
	/**
	 * PayServer fills this with whole seconds since the epoch, sent as a string rather than a
	 * number.
	 */
	private String timeStamp;

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
