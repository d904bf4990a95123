/*
 * Parses a JSON body into an HttpStatus601Message, running the base error parse on the same string
 * first.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.HttpStatus601Message;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class HttpStatus601Analysis extends JsonErrorAnalysis{
	/**
	 * Starts as an empty instance rather than null, so the reference is usable before parser runs;
	 * a successful parse replaces it.
	 */
	public HttpStatus601Message message=new HttpStatus601Message();
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException {
		super.parser(json);
		
		message = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, HttpStatus601Message.class);
		
	}
}
