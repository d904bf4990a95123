package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.PrizeDetails;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class PrizeDetailsAnalysis extends JsonErrorAnalysis{
	/**
	 * This stays null until parser runs, and is assigned even on error responses, so check
	 * succeeded() first.
	 */
	public PrizeDetails prizeDetails = null;
	
	public PrizeDetailsAnalysis(){}
	
	@Override
	public void parser(String json) throws ae, JSONException {
		super.parser(json);
		prizeDetails = new r().Tx().Ty().Tz().a(json, PrizeDetails.class);
	}
	
	
}
