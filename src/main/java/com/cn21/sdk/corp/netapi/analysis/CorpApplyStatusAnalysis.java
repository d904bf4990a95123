/*
 * Converts a corporate application status reply into a CorpApplyStatusResult: base-class parsing
 * runs first, then Gson fills the bean's fields from keys of the same name.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpApplyStatusResult;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class CorpApplyStatusAnalysis extends JsonErrorAnalysis {
	public CorpApplyStatusResult corpApplyStatusResult = null;
	
	public CorpApplyStatusAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		// Any exception here propagates before the result field is touched.
		super.parser(jsonStr);
		corpApplyStatusResult = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(jsonStr, CorpApplyStatusResult.class);
	}
}
