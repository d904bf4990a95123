/*
 * Stores one binding status string per openId in a preference file of its own. Saving overwrites
 * that openId's entry, and reading an openId that was never saved gives null.
 */
package com.cn21.push.util;

import android.content.Context;

/**
 * Outcome of the account binding sent for an openId: "success|fail,requestId,expireSeconds,time".
 */
public class OpenIdStore {

	private static final String PREFS_NAME = "cn21_push_prefernce_openid_status";

	public static String getOpenIdStatus(Context context, String openId) {
		return new SharedPrefs(context, PREFS_NAME).getString(openId, null);
	}

	public static void saveOpenIdStatus(Context context, String openId, boolean success,
			String requestId, long expireSeconds) {
		// A null requestId is written as the text "null", and the last field is the save time in
		// milliseconds.
		String status = (success ? "success" : "fail") + "," + requestId + "," + expireSeconds
				+ "," + System.currentTimeMillis();
		new SharedPrefs(context, PREFS_NAME).putString(openId, status);
	}
}
