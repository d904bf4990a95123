package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.ActionRptResult;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class UserActionReportAnalysis extends JsonErrorAnalysis{
	/**
	 * This is null before parsing, and the error pass runs first on the same JSON text.
	 */
	public ActionRptResult actionRptResult=null;
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		actionRptResult = new r().Tx().Ty().Tz().a(json, ActionRptResult.class);
	}
}
