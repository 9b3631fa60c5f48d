// Stand-in for the user centre (sign-in service): no account has a phone bound, so every one is a tourist.
package com.ihuizhi.user.platform.utils;

import android.content.Context;

public class CheckBindUtil {
	public static boolean isTourist(Context context, String userId) {
		return true;
	}
}
