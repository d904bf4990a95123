/*
 * Maps a JSON reply onto an ActionRptResult from another package, after the base class has parsed
 * the error fields from the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.ecloud.bean.ActionRptResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UserActionReportAnalysis extends JsonErrorAnalysis{
	/**
	 * Null until parser has run.
	 */
	public ActionRptResult actionRptResult=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		actionRptResult = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, ActionRptResult.class);
	}
}
