/*
 * Thin wrapper that sends debug messages straight to Android's Log.d.
 */
package com.pellaria.zjh.http;

import android.util.Log;

public class Mlog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
