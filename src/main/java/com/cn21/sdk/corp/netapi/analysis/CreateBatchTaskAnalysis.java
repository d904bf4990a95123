/*
 * Extracts the id of a newly created batch task from the reply after the base-class parser has run
 * on it.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateBatchTaskAnalysis extends JsonErrorAnalysis {
	
	public String taskId;
	
	public CreateBatchTaskAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// optString gives an empty string, not null, when taskId is absent.
		taskId = jsonObject.optString("taskId");
	}
}
