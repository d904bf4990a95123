/*
 * Parses a JSON reply into an UploadFile, running the base error parse on the same string first so
 * both results are available afterwards.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UploadFile;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class UploadFileAnalysis extends JsonErrorAnalysis{
	/**
	 * Null until parser has run.
	 */
	public UploadFile uploadFile=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		uploadFile = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, UploadFile.class);
	}
}
