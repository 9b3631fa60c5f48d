/*
 * Carries two strings, bargainorId and tokenId, the same keys PayServer's /tenPay reply holds; it
 * only stores and returns them.
 */
package com.pellaria.zjh.vo.json.attr;

public class TenPayResult {
	private String bargainorId;
	private String tokenId;

	public String getBargainorId() {
		return bargainorId;
	}

	public void setBargainorId(String bargainorId) {
		this.bargainorId = bargainorId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
