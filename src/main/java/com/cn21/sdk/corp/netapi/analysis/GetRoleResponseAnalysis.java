/*
 * Maps a JSON reply onto a GetRolesResponse once the inherited parser has read the error fields,
 * so one string yields both error state and typed body.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRolesResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class GetRoleResponseAnalysis extends JsonErrorAnalysis
{
	public GetRolesResponse getRolesResponse = null;
	public GetRoleResponseAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		// Runs after super.parser, so malformed JSON throws before this field is assigned.
		getRolesResponse = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, GetRolesResponse.class);
	}
}
