package com.garrinix.ui.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garrinix.ui.app.AQApplication;

/**
 * The app's default SharedPreferences; each put or remove is saved at once.
 */
public class AQPrefs {

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(AQApplication.instance());
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	/**
	 * Returns the editor with everything cleared; nothing changes until the caller commits it.
	 */
	public static SharedPreferences.Editor clear() {
		return prefs().edit().clear();
	}
}
