/*
 * Reads and writes string and boolean values in the private preferences file named liverdoctor.
 */
package net.taldatec.wet.liverdoctor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 旧版本地存储
 */
public class SharedPreferencesHelper {
	private SharedPreferences sp;

	public SharedPreferencesHelper(Context context) {
		sp = context.getSharedPreferences("liverdoctor", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return sp.getString(key, null);
	}

	public void putValue(String key, String value) {
		// commit writes synchronously on the calling thread, and its success flag is ignored.
		// getValue returns null for missing keys.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
