/*
 * Maps a corporate info reply onto a CorpInfo bean, with base-class parsing first and Gson binding
 * second.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpInfo;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class CorpInfoAnalysis extends JsonErrorAnalysis {
	public CorpInfo corpInfo = null;
	
	public CorpInfoAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		// Gson ignores JSON keys without a matching bean field, and fields without a key keep
		// their defaults.
		corpInfo = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(jsonStr, CorpInfo.class);
	}
}
