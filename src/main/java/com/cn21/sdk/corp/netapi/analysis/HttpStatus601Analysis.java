package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.HttpStatus601Message;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

public class HttpStatus601Analysis extends JsonErrorAnalysis{
	/**
	 * This is non-null before parser runs; parser then reassigns it from the same JSON text.
	 */
	public HttpStatus601Message message=new HttpStatus601Message();
	@Override
	public void parser(String json) throws ae, JSONException {
		super.parser(json);
		
		message = new r().Tx().Ty().Tz().a(json, HttpStatus601Message.class);
		
	}
}
