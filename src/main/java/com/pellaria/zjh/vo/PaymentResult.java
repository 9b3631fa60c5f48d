/*
 * Code-and-text pair sent as the obj of message 131077, both by PaymentCallback and by card pay.
 */
package com.pellaria.zjh.vo;

public class PaymentResult {
	public int retCode;
	public String desc;

	public PaymentResult(int retCode, String desc) {
		this.retCode = retCode;
		this.desc = desc;
	}
}
