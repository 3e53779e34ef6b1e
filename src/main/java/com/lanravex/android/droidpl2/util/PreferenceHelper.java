/*
 * Both files are written through put, which picks the typed editor call from the value's runtime
 * class and commits synchronously, so the value is on disk when the call returns. Reads are left
 * to callers through the two getters.
 */
package com.lanravex.android.droidpl2.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's own preferences file ("droidpl2.pref", keys "shared:pref/...")
 * and the default preferences that the settings screen edits.
 */
public class PreferenceHelper {

	public static final String APP_PREFERENCES = "droidpl2.pref";

	public static SharedPreferences getAppPreferences(Context context) {
		return context.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getDefaultPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putAppPreference(Context context, String key, Object value) {
		put(getAppPreferences(context), key, value);
	}

	public static void putDefaultPreference(Context context, String key, Object value) {
		put(getDefaultPreferences(context), key, value);
	}

	/**
	 * Types other than those four, e.g. a Double 1.5, fall to the string branch and are stored as
	 * "1.5", so they must be read back with getString.
	 */
	private static void put(SharedPreferences preferences, String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value.toString());
		}
		// commit blocks until the write is done, unlike apply.
		editor.commit();
	}
}
