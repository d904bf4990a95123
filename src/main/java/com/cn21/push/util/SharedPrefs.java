/*
 * Wraps one private-mode SharedPreferences file. Each put runs its own edit and commit, so the
 * value is on disk before the call returns. Each get returns the given default when the key is
 * absent.
 */
package com.cn21.push.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push SDK's preference file, "cn21_push_prefernce" unless another name is given.
 */
public class SharedPrefs {

	public static final String DEFAULT_NAME = "cn21_push_prefernce";

	private final SharedPreferences prefs;

	public SharedPrefs(Context context) {
		this(context, DEFAULT_NAME);
	}

	public SharedPrefs(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread, so puts made from the main thread
		// block it until the disk write ends.
		prefs.edit().putString(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
