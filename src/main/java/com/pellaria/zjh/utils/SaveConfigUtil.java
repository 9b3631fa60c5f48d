/*
 * Reads and writes a single channel id as the whole content of a private text file, swallowing
 * every failure.
 */
package com.pellaria.zjh.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Channel id kept in the text file hz_channel.txt of the app's files dir (the txt store).
 */
public class SaveConfigUtil {
	private static File file(Context context) {
		return new File(context.getFilesDir(), "hz_channel.txt");
	}

	public static String readChannelId(Context context) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file(context)), "UTF-8"));
			try {
				// Only the first line is returned; a missing file, a read error or an empty file
				// all give "".
				return StringUtil.getStr(reader.readLine(), "");
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			return "";
		}
	}

	public static void writeChannelId(Context context, String channelId) {
		try {
			// FileOutputStream truncates the file, so each write replaces the old id; a null
			// channelId throws inside the try and is only logged.
			FileOutputStream out = new FileOutputStream(file(context));
			try {
				out.write(channelId.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			Log.d("SaveConfigUtil", "write channelId failed: " + e);
		}
	}
}
