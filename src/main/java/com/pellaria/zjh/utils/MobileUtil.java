/*
 * Sends form-encoded POSTs to the pay server and returns the reply text, taking the host from the
 * shared config's payFlag on every call. post blocks on the network. RequestLogic runs it on its
 * own thread. postErrorLog and reportUserPayLog go through postInBackground, which discards the
 * reply and only logs failures.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.util.Log;

import com.pellaria.zjh.HuiZhi_GameCenter;
import com.pellaria.zjh.config.Constants;
import com.pellaria.zjh.vo.json.attr.PaySettingVo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Talks to the pay server: form-urlencoded UTF-8 POST to the host chosen by the config's payFlag.
 */
public class MobileUtil {

	/**
	 * @return the reply body for HTTP 200, null for any other status
	 */
	public static String post(String path, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Keys and values are URL-encoded as UTF-8, and null values become "", e.g. {a="x y"}
		// gives "a=x+y"; the pair order follows the map's iteration order.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(StringUtil.getStr(e.getValue(), ""), "UTF-8"));
		}
		// Read on each call, so a payFlag change takes effect with the next request.
		String host = Constants.getHost(HuiZhi_GameCenter.getInstance().getConfig().getPayFlag());
		HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
		try {
			// Each timeout is 10 s; when one expires, an IOException is thrown out of post.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200, other 2xx codes included, returns null without reading
			// the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			// The whole body is buffered in memory before it is decoded as UTF-8.
			return buf.toString("UTF-8");
		} finally {
			// Runs on every exit path, including the null return and exceptions.
			conn.disconnect();
		}
	}

	/**
	 * Starts one new thread per call; the reply is ignored, and failures reach only the debug log.
	 */
	private static void postInBackground(final String path, final Map<String, String> params) {
		new Thread() {
			@Override
			public void run() {
				try {
					post(path, params);
				} catch (Exception e) {
					Log.d("MobileUtil", path + " failed: " + e);
				}
			}
		}.start();
	}

	public static void postErrorLog(Context context, String errorMsg, String errorTag, String appId, String qn) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("msg", errorMsg);
		params.put("tag", errorTag);
		params.put("appId", appId);
		params.put("qn", qn);
		// Null values pass to post and go out as empty strings.
		postInBackground("/errorLog", params);
	}

	public static void reportUserPayLog(Context context, PaySettingVo paySettingVo, String appId, String qn,
			String payType, String imei, String phoneModel, String imsi, String spType, String reqFee,
			String retCode, String productCode, String desc, String invoice, String payerId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("qn", qn);
		params.put("payType", payType);
		params.put("imei", imei);
		params.put("phoneModel", phoneModel);
		params.put("imsi", imsi);
		params.put("spType", spType);
		params.put("reqFee", reqFee);
		params.put("retCode", retCode);
		params.put("productCode", productCode);
		params.put("desc", desc);
		params.put("invoice", invoice);
		params.put("payerId", payerId);
		postInBackground("/payLog", params);
	}
}
