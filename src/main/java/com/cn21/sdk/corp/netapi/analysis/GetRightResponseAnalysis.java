/*
 * Maps a JSON reply onto a GetRightResponse after the inherited parser has filled the shared error
 * message from the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRightResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class GetRightResponseAnalysis extends JsonErrorAnalysis
{
	/**
	 * Stays null until parser completes; if either parse step throws, it keeps its earlier value.
	 */
	public GetRightResponse getRightResponse = null;
	public GetRightResponseAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		getRightResponse = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, GetRightResponse.class);
	}
}
