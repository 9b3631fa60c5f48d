/*
 * Fixed pay-server settings: the product code, the server host chosen by payFlag, and the local
 * path for tenpay.apk.
 */
package com.pellaria.zjh.config;

import android.content.Context;

public class Constants {
	public static final String IHUIZHI_PRODUCT_CODE = "1001";

	/**
	 * payFlag "1" is the test host, anything else the release host.
	 */
	public static String getHost(String payFlag) {
		// Only an exact match counts, so null, "0" or "01" all pick the release host.
		return "1".equals(payFlag) ? "http://localhost:8088" : "https://pay.example.com";
	}

	public static String getTenPayAPKPath(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/tenpay.apk";
	}
}
