/*
 * Maps a JSON reply onto a RolesAndRelRight through Gson, after the inherited parser has read the
 * error message from the same string.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.RolesAndRelRight;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class RolesAndRelRightAnalysis extends JsonErrorAnalysis
{
	/**
	 * Null until parser completes; if either parse step throws, it keeps its earlier value.
	 */
	public RolesAndRelRight rolesAndRelRight = null;
	public RolesAndRelRightAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		rolesAndRelRight = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, RolesAndRelRight.class);
	}
}
