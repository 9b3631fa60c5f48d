/*
 * Parsed reply of payOrderRequest, sent as the obj of message 131075. String fields are filled
 * with optString, so a key missing from the reply gives "" rather than null, and payMode and
 * channelId default to 0.
 */
package com.pellaria.zjh.vo.json.attr;

import java.util.List;

public class PurchaseResult {
	/**
	 * The invoice that the channel-specific order calls take as their first argument.
	 */
	private String invoice;
	private String customCode;
	private String payCode;
	private String vacCode;
	private String props;
	private String os;
	private String shortInvoice;
	private String sign;
	private int payMode;
	private long channelId;
	/**
	 * Never null after parsing: a reply without payChannelInfos gives an empty list, and every
	 * entry carries an id and a name.
	 */
	private List<PayChannelInfo> payChannelInfos;

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getCustomCode() {
		return customCode;
	}

	public void setCustomCode(String customCode) {
		this.customCode = customCode;
	}

	public String getPayCode() {
		return payCode;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public String getVacCode() {
		return vacCode;
	}

	public void setVacCode(String vacCode) {
		this.vacCode = vacCode;
	}

	public String getProps() {
		return props;
	}

	public void setProps(String props) {
		this.props = props;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getShortInvoice() {
		return shortInvoice;
	}

	public void setShortInvoice(String shortInvoice) {
		this.shortInvoice = shortInvoice;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public int getPayMode() {
		return payMode;
	}

	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public List<PayChannelInfo> getPayChannelInfos() {
		return payChannelInfos;
	}

	public void setPayChannelInfos(List<PayChannelInfo> payChannelInfos) {
		this.payChannelInfos = payChannelInfos;
	}
}
