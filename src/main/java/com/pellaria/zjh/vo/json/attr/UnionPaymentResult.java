/*
 * Carries one string, tn, the key PayServer's /unionPay reply holds.
 */
package com.pellaria.zjh.vo.json.attr;

public class UnionPaymentResult {
	private String tn;

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
