package com.cn21.sdk.corp.netapi.analysis.jsonanalysis;

import com.cn21.sdk.corp.netapi.bean.ErrorMessage;
import com.google.gson.ae;
import com.google.gson.r;

import org.json.JSONException;

/**
 * 通用error解析
 */
public class JsonErrorAnalysis extends JsonParserHandler{
	public ErrorMessage _error=new ErrorMessage();
	
	public final boolean succeeded()
	{
		// A null error object, a null code or an empty code all count as success.
		return (_error==null||_error._code==null||_error._code.equals(""))?true:false;
	}
	
	@Override
	public void parser(String json) throws ae, JSONException {
		super.parser(json);
		_error = new r().Tx().Ty().Tz().a(json, ErrorMessage.class);
	}
}
