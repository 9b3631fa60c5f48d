/*
 * Null-tolerant string checks. isEmpty treats only null and "" as empty, while isNotBlank also
 * rejects text that is all whitespace.
 */
package com.pellaria.zjh.utils;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static String getStr(String value, String def) {
		return value == null ? def : value;
	}
}
