package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.RolesAndRelRight;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class RolesAndRelRightAnalysis extends JsonErrorAnalysis
{
	/**
	 * This is null until parser runs, and is assigned after the error pass whether or not that
	 * pass found a code.
	 */
	public RolesAndRelRight rolesAndRelRight = null;
	public RolesAndRelRightAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		rolesAndRelRight = new r().Tx().Ty().Tz().a(json, RolesAndRelRight.class);
	}
}
