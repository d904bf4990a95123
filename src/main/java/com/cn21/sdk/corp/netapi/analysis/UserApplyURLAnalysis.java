package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.QrcodeURLResult;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class UserApplyURLAnalysis extends JsonErrorAnalysis {
	/**
	 * This is assigned even when an error code is present, so check succeeded() first.
	 */
	public QrcodeURLResult URLResult = null;

	@Override
	public void parser(String json) throws ae, JSONException {
		super.parser(json);
		URLResult = new r().Tx().Ty().Tz().a(json, QrcodeURLResult.class);
	}
}
