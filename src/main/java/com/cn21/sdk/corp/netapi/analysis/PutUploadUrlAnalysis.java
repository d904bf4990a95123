/*
 * Pulls the single fileUploadUrl string out of a JSON reply with org.json, after the base class
 * has parsed the error fields.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class PutUploadUrlAnalysis extends JsonErrorAnalysis {

	public String fileUploadUrl;

	public PutUploadUrlAnalysis()
	{

	}

	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException
	{
		super.parser(json);
		JSONObject jo = new JSONObject(json);
		// optString yields an empty string when the key is absent.
		fileUploadUrl = jo.optString("fileUploadUrl");
	}
}
