/*
 * Holds the url that AliPayOrderRequest reads from the server reply.
 */
package com.pellaria.zjh.vo.json.attr;

public class AliPaymentResult {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
