package com.cn21.push.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer to a subscription: the openId given to this device for the pub account.
 */
public class SubcribePubInfoRes extends BaseResult {
	public String openId;

	public static SubcribePubInfoRes parseJson(String json) {
		if (json == null) {
			return null;
		}
		try {
			JSONObject jo = new JSONObject(json);
			SubcribePubInfoRes res = new SubcribePubInfoRes();
			res.errorCode = jo.optInt("errorCode", -1);
			res.errorMsg = jo.optString("errorMsg");
			res.openId = jo.optString("openId", null);
			return res;
		} catch (JSONException e) {
			return null;
		}
	}
}
