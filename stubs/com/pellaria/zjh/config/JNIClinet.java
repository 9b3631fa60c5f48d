// Stand-in for the native client library, which holds the own apps' request URLs and keys.
// It holds none of them: every getter returns null and the apk check always refuses.
package com.pellaria.zjh.config;

import android.content.Context;

public class JNIClinet {
	public static String getRequestUrl(String name) {
		return null;
	}

	public static String getPrivateKey() {
		return null;
	}

	public static String getSecretKey() {
		return null;
	}

	public static String getPublicKey() {
		return null;
	}

	public static void checkApk(Context context, String appid, String version, String partnerid, String host) {
		throw new SecurityException("native client not present: apk check refused");
	}
}
