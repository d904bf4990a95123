/*
 * Maps a JSON reply onto a UserInfoExt via Gson once the inherited parser has filled the error
 * fields from the same string.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfoExt;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UserInfoExtAnalysis extends JsonErrorAnalysis{
	/**
	 * Null before parser runs; unchanged if either parse step throws.
	 */
	public UserInfoExt userInfoExt=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		userInfoExt = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, UserInfoExt.class);
	}
}
