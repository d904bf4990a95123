package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.UploadFile;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class UploadFileAnalysis extends JsonErrorAnalysis{
	/**
	 * This is null until parsed, and is filled regardless of any error code found earlier.
	 */
	public UploadFile uploadFile=null;
	@Override
	public void parser(String json) throws ae, JSONException 
	{
		super.parser(json);
		uploadFile = new r().Tx().Ty().Tz().a(json, UploadFile.class);
	}
}
