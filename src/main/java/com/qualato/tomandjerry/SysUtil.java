package com.qualato.tomandjerry;

import android.util.Log;

/**
 * Verbose logging under two fixed tags, so each output can be filtered separately.
 */
public class SysUtil {
	private static String TAG1 = "funimg";
	private static String TAG2 = "funimg2";

	public static void log(String message) {
		Log.v(TAG1, message);
	}

	public static void log2(String message) {
		Log.v(TAG2, message);
	}
}
