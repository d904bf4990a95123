package com.cn21.push.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pub account information: the package of the app that handles its messages and the packages of
 * the message centres.
 */
public class PubInfo {
	public long pubId;
	public String pubName;
	public String appPackageName;
	public String[] msgCenterPackageNames;

	/**
	 * @return the pub account of a successful answer, or null
	 */
	public static PubInfo parseJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(json);
			if (jo.optInt("errorCode", 0) != 0) {
				return null;
			}
			PubInfo info = new PubInfo();
			info.pubId = jo.optLong("pubId");
			info.pubName = jo.optString("pubName");
			info.appPackageName = jo.optString("appPackageName", null);
			JSONArray centers = jo.optJSONArray("msgCenterPackageNames");
			if (centers != null) {
				info.msgCenterPackageNames = new String[centers.length()];
				for (int i = 0; i < centers.length(); i++) {
					info.msgCenterPackageNames[i] = centers.getString(i);
				}
			}
			return info;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 以逗号连接 */
	public static String convertArrayToString(String[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}
}
