/*
 * Fills a PrizeDetails from a JSON reply with Gson, after the base class has parsed the error part
 * of the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.PrizeDetails;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class PrizeDetailsAnalysis extends JsonErrorAnalysis{
	public PrizeDetails prizeDetails = null;
	
	public PrizeDetailsAnalysis(){}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException {
		super.parser(json);
		// Gson maps JSON keys onto PrizeDetails fields and skips keys that match no field.
		prizeDetails = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, PrizeDetails.class);
	}
	
	
}
