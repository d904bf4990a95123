/*
 * Base for the reply parsers: parser reads the JSON into an ErrorMessage after its own superclass
 * pass, and succeeded reports whether that message carries an error code.
 */
package com.cn21.sdk.corp.netapi.analysis.jsonanalysis;

import com.cn21.ecloud.analysis.bean.ErrorMessage;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

/**
 * 通用error解析
 */
public class JsonErrorAnalysis extends JsonParserHandler{
	public ErrorMessage _error=new ErrorMessage();
	
	/**
	 * True when _error is null or its _code is null or empty, so a reply with no code counts as
	 * success.
	 */
	public final boolean succeeded()
	{
		return (_error==null||_error._code==null||_error._code.equals(""))?true:false;
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException {
		super.parser(json);
		_error = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, ErrorMessage.class);
	}
}
