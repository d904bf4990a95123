/*
 * Pulls the "fileDownloadUrl" value of a reply into a FileDownloadUrl bean after the base-class
 * parser has run.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.FileDownloadUrl;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadUrlAnalysis extends JsonErrorAnalysis {
	/**
	 * Created with this object rather than per parse, so it is never null and each parse
	 * overwrites the same bean.
	 */
	public FileDownloadUrl fileDownloadUrl = new FileDownloadUrl();

	public FileDownloadUrlAnalysis() {
	}

	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		JSONObject jsObj = new JSONObject(jsonStr);
		fileDownloadUrl.downloadUrl = jsObj.optString("fileDownloadUrl");
	}
}
