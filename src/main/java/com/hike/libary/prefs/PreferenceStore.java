/*
 * Serves reads and writes to one private SharedPreferences file through a single shared instance
 * that holds no state of its own. Each call looks the file up again through the Context it is
 * given, so no Context is kept. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.hike.libary.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, all in one preferences file.
 */
public class PreferenceStore {

	private static final String FILE_NAME = "hike_preferences";

	private static final PreferenceStore INSTANCE = new PreferenceStore();

	public static PreferenceStore getInstance() {
		return INSTANCE;
	}

	private SharedPreferences preferences(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(Context context, String key, String defValue) {
		return preferences(context).getString(key, defValue);
	}

	/**
	 * A null value removes the key.
	 */
	public void putString(Context context, String key, String value) {
		if (value == null) {
			// Removing instead of storing means a later getString returns the caller's default.
			// Sign-out tests read "uid" back as null this way.
			preferences(context).edit().remove(key).apply();
		} else {
			preferences(context).edit().putString(key, value).apply();
		}
	}

	public int getInt(Context context, String key, int defValue) {
		return preferences(context).getInt(key, defValue);
	}

	public void putInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}
}
