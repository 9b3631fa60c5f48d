/*
 * Get and set helpers over one private SharedPreferences file; reads default to "" or false when
 * the key is absent.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the "hz_pay" SharedPreferences (the xml store).
 */
public class ShareUtil {
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences("hz_pay", Context.MODE_PRIVATE);
	}

	public static String getStringLocalValue(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void setStringLocalValue(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is dropped.
		sp(context).edit().putString(key, value).commit();
	}

	public static boolean getBooleanLocalValue(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void setBooleanLocalValue(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
