package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRolesResponse;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class GetRoleResponseAnalysis extends JsonErrorAnalysis
{
	public GetRolesResponse getRolesResponse = null;
	public GetRoleResponseAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		// The error pass in super.parser runs first; check succeeded() before trusting
		// getRolesResponse.
		getRolesResponse = new r().Tx().Ty().Tz().a(json, GetRolesResponse.class);
	}
}
