package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UserInfoExt;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class UserInfoExtAnalysis extends JsonErrorAnalysis{
	/**
	 * This stays null before parsing, and is set whether or not the response carried an error
	 * code.
	 */
	public UserInfoExt userInfoExt=null;
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		userInfoExt = new r().Tx().Ty().Tz().a(json, UserInfoExt.class);
	}
}
