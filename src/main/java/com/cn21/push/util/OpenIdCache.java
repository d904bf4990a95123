package com.cn21.push.util;

import android.content.Context;

import com.cn21.push.entity.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The openId of each subscribed pub account, cached with the time it was saved. The value has the
 * form "keyword,keyword,openId" or "openId"; "entity" stands in for the openId after unsubscribing.
 */
public class OpenIdCache {

	private static final String PREFS_NAME = "cn21_push_prefernce_openid";

	public static void saveOpenId(Context context, long pubId, String value) {
		SharedPrefs prefs = new SharedPrefs(context, PREFS_NAME);
		prefs.putString("OPENID_" + pubId, value);
		prefs.putLong("OPENID_TIME_" + pubId, System.currentTimeMillis());
	}

	/**
	 * @return the cached value, or null when there is none or it is older than maxAge milliseconds
	 */
	public static String getCachedOpenId(Context context, long pubId, long maxAge) {
		SharedPrefs prefs = new SharedPrefs(context, PREFS_NAME);
		String value = prefs.getString("OPENID_" + pubId, null);
		long savedTime = prefs.getLong("OPENID_TIME_" + pubId, 0);
		if (value == null || System.currentTimeMillis() - savedTime > maxAge) {
			return null;
		}
		return value;
	}

	/** 没有订阅过，不能取消订阅 */
	public static String buildEmptyJson() {
		return "{\"errorCode\":\"15003\",\"errorMsg\":\"没有订阅过，不能取消订阅\"}";
	}

	public static String buildOpenIdJson(String openId) {
		try {
			JSONObject json = new JSONObject();
			json.put("openId", openId);
			return json.toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	/**
	 * @return the errorCode and errorMsg of a server answer, or null when it is not JSON
	 */
	public static BaseResult parseBaseResult(String result) {
		if (result == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(result);
			BaseResult baseResult = new BaseResult();
			baseResult.errorCode = json.optInt("errorCode", -1);
			baseResult.errorMsg = json.optString("errorMsg");
			return baseResult;
		} catch (JSONException e) {
			PushLogger.error("OpenIdCache", "parseBaseResult() " + result);
			return null;
		}
	}
}
