package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.GetRightResponse;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class GetRightResponseAnalysis extends JsonErrorAnalysis
{
	public GetRightResponse getRightResponse = null;
	public GetRightResponseAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		// The same JSON is parsed again after the error pass; nothing here checks succeeded(), so
		// callers must.
		getRightResponse = new r().Tx().Ty().Tz().a(json, GetRightResponse.class);
	}
}
