/*
 * Maps a JSON reply onto an UploadFileStatus through Gson once the inherited parser has filled the
 * error message from the same text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UploadFileStatus;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UploadFileStatusAnalysis extends JsonErrorAnalysis{
	public UploadFileStatus uploadFileStatus=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		// Malformed JSON throws before this assignment completes, so the field keeps its prior
		// value.
		uploadFileStatus = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, UploadFileStatus.class);
	}
}
