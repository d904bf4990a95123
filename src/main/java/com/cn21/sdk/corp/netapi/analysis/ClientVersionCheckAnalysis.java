package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.ClientVersionCheck;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class ClientVersionCheckAnalysis extends JsonErrorAnalysis {
	/**
	 * Null until parser runs; each call replaces it with a new bean.
	 */
	public ClientVersionCheck clientVersionCheck = null;
	
	public ClientVersionCheckAnalysis(){
		
	}
	@Override
	public void parser(String jsonStr) throws ae,
			JSONException {
		super.parser(jsonStr);
		// Runs after the base parse and maps the entire response string onto ClientVersionCheck.
		clientVersionCheck = new r().Tx().Ty().Tz().a(jsonStr, ClientVersionCheck.class);
	}
}
