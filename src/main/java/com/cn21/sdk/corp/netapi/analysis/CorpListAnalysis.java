/*
 * Builds a list of Corp beans from the reply's "data" array, after the base-class parser has seen
 * the same string. Each array element is read key by key with org.json. Numeric ids arrive through
 * optString, so either a JSON number or a quoted number works.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.Corp;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorpListAnalysis extends JsonErrorAnalysis {
	/**
	 * Stays null when "data" is missing or not an array; an empty array yields an empty list.
	 */
	public List<Corp> corpList = null;

	public CorpListAnalysis() {

	}

	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		if (jsonArray != null) {
			corpList = new ArrayList<Corp>();
			for (int i = 0; i < jsonArray.length(); i++) {
				Corp corp = new Corp();
				// A non-object element throws ClassCastException, and the corps parsed before it
				// stay in the list.
				JSONObject jo = (JSONObject) jsonArray.get(i);
				// A missing key gives an empty string and so 0; "42" or 42 both become 42L, while
				// non-numeric text throws NumberFormatException.
				corp.corpId = jo.optString("corpId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpId"));
				corp.corpUserId = jo.optString("corpUserId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpUserId"));
				corp.corpName = jo.optString("corpName");
				corp.managerName = jo.optString("managerName");
				// optInt and optBoolean give 0 and false for missing keys.
				corp.isCreator = jo.optInt("isCreator");
				corp.userRole = jo.optInt("userRole");
				corp.wqId = jo.optString("wqId");
				corp.isExpire = jo.optBoolean("isExpire");
				corp.createTime = jo.optString("createTime");
				corp.modifyTime = jo.optString("modifyTime");
				corp.corpFolderId = jo.optString("corpFolderId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpFolderId"));
				corp.shareFolderId = jo.optString("shareFolderId").isEmpty() ? 0 : Long.valueOf(jo.optString("shareFolderId"));
				corpList.add(corp);
			}
		}
	}
}
