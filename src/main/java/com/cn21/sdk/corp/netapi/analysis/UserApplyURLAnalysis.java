/*
 * Parses a JSON reply into a QrcodeURLResult with Gson, running the inherited error parse first on
 * the same string.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.QrcodeURLResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UserApplyURLAnalysis extends JsonErrorAnalysis {
	/**
	 * Null until parser has run; keeps its old value if parsing throws.
	 */
	public QrcodeURLResult URLResult = null;

	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException {
		super.parser(json);
		URLResult = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, QrcodeURLResult.class);
	}
}
