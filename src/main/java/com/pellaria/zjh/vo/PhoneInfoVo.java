/*
 * Device details filled in by PhoneUtil and sent with each order: imei and imsi may be "", and
 * spType is 0 when the carrier is not recognised.
 */
package com.pellaria.zjh.vo;

public class PhoneInfoVo {
	private String imei;
	private String imsi;
	private String phoneModel;
	private int spType;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public int getSpType() {
		return spType;
	}

	public void setSpType(int spType) {
		this.spType = spType;
	}
}
