/*
 * Gathers the device identifiers, model name and carrier type into a PhoneInfoVo for the order
 * form.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pellaria.zjh.vo.PhoneInfoVo;

public class PhoneUtil {
	/**
	 * spType: 1 中国移动, 2 中国联通, 3 中国电信, 0 其它. Without READ_PHONE_STATE imei / imsi stay "".
	 */
	public static PhoneInfoVo getPhoneInfoVo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		PhoneInfoVo vo = new PhoneInfoVo();
		// Preset to "", so a SecurityException from either lookup leaves an empty string instead
		// of null.
		vo.setImei("");
		vo.setImsi("");
		try {
			vo.setImei(StringUtil.getStr(tm.getDeviceId(), ""));
		} catch (SecurityException e) {
		}
		try {
			vo.setImsi(StringUtil.getStr(tm.getSubscriberId(), ""));
		} catch (SecurityException e) {
		}
		vo.setPhoneModel(Build.MODEL);
		// An absent operator becomes ""; that, or any code not listed below, leaves spType at its
		// int default of 0.
		String op = StringUtil.getStr(tm.getSimOperator(), "");
		switch (op) {
		case "46000": case "46002": case "46007": case "46008":
			vo.setSpType(1);
			break;
		case "46001": case "46006": case "46009":
			vo.setSpType(2);
			break;
		case "46003": case "46005": case "46011":
			vo.setSpType(3);
			break;
		}
		return vo;
	}
}
