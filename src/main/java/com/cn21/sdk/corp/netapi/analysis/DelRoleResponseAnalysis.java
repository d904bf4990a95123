package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.DelRoleResponse;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class DelRoleResponseAnalysis extends JsonErrorAnalysis {
	/**
	 * Null until parser runs; each call builds a new bean.
	 */
	public DelRoleResponse delRoleResponse = null;
	
	public DelRoleResponseAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws ae,
			JSONException {
		super.parser(jsonStr);
		// Runs after the base parse and maps the whole response onto DelRoleResponse.
		delRoleResponse = new r().Tx().Ty().Tz().a(jsonStr, DelRoleResponse.class);
	}
}
