/*
 * Looks up resource ids by name and type in the app's own package through getIdentifier, so
 * layouts, views, strings and arrays are found without compiled R references. An unknown name
 * returns 0.
 */
package com.pellaria.zjh.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so the SDK needs no R class.
 */
public class IdUtils {
	private static int find(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findIdByName(Context context, String name) {
		return find(context, name, "id");
	}

	public static int findLayoutByName(Context context, String name) {
		return find(context, name, "layout");
	}

	public static int findStringByName(Context context, String name) {
		return find(context, name, "string");
	}

	public static int findArrayByName(Context context, String name) {
		return find(context, name, "array");
	}
}
