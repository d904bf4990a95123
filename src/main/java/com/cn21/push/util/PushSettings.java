/*
 * Each getter and setter opens the default SDK preference file afresh, and each write is committed
 * before it returns. When nothing is stored, the defaults are appId 0, a null secret and
 * registered false. The three values are stored separately, so a caller that writes them one by
 * one can leave a partly saved registration if it stops halfway.
 */
package com.cn21.push.util;

import android.content.Context;

/**
 * The registration that NewPushServiceManager.registerApp stores: appId, appSecret and whether the
 * app is registered.
 */
public class PushSettings {

	/**
	 * These keys share the default file with every other SharedPrefs(context) user, so other keys
	 * there must not reuse these names.
	 */
	private static final String KEY_APP_ID = "APP_ID";
	private static final String KEY_APP_SECRET = "APP_SECRET";
	private static final String KEY_REGISTERED = "REGISTERED";

	public static long getAppId(Context context) {
		return new SharedPrefs(context).getLong(KEY_APP_ID, 0);
	}

	public static void setAppId(Context context, long appId) {
		new SharedPrefs(context).putLong(KEY_APP_ID, appId);
	}

	public static String getAppSecret(Context context) {
		return new SharedPrefs(context).getString(KEY_APP_SECRET, null);
	}

	public static void setAppSecret(Context context, String appSecret) {
		new SharedPrefs(context).putString(KEY_APP_SECRET, appSecret);
	}

	public static boolean isRegistered(Context context) {
		return new SharedPrefs(context).getBoolean(KEY_REGISTERED, false);
	}

	public static void setRegistered(Context context, boolean registered) {
		new SharedPrefs(context).putBoolean(KEY_REGISTERED, registered);
	}
}
