/*
 * One selectable pay channel from the order reply: its numeric id, which the list also uses as
 * item id and saleMap key, and its display name.
 */
package com.pellaria.zjh.vo.json.attr;

public class PayChannelInfo {
	private long channelId;
	private String channelName;

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
