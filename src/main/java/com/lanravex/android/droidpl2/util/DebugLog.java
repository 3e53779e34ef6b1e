/*
 * Writes debug and warning messages to the Android log with a fixed prefix, but only when the
 * application reports debug mode.
 */
package com.lanravex.android.droidpl2.util;

import android.util.Log;

import com.lanravex.android.droidpl2.app.BaseApplication;

public class DebugLog {

	/**
	 * Read once when the class loads, so later changes to debug mode are not seen, and
	 * BaseApplication must already have an instance.
	 */
	private static final boolean enabled = BaseApplication.getInstance().isDebugMode();
	
	private static String formatMessage(String message) {
		return (String.format("%s:%s", "#DroidPL:", message));
	}

	public static void debug(String tag, String message) {
		
		if (enabled) {
			Log.d(tag, formatMessage(message));
		}
	}

	public static void warning(String tag, String message) {
		
		if (enabled) {
			Log.w(tag, formatMessage(message));
		}
	}
}
