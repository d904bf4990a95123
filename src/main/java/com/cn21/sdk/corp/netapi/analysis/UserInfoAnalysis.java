/*
 * Maps a JSON reply onto a UserInfo via Gson, after the base class has read the error message from
 * the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfo;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UserInfoAnalysis extends JsonErrorAnalysis{
	/**
	 * Null until parser has run.
	 */
	public UserInfo userInfo=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		userInfo = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, UserInfo.class);
	}
}
