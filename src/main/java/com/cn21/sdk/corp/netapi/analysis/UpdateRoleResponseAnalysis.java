/*
 * Maps a JSON reply onto an UpdateRoleResponse by Gson, after the base class has parsed the error
 * message from the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UpdateRoleResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UpdateRoleResponseAnalysis extends JsonErrorAnalysis
{
	/**
	 * Null until parser completes; stays unchanged if parsing throws.
	 */
	public UpdateRoleResponse updateRoleResponse = null;
	public UpdateRoleResponseAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		updateRoleResponse = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, UpdateRoleResponse.class);
	}
}
