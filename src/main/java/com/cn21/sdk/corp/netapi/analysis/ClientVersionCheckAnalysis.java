/*
 * Reads a client version check reply into a ClientVersionCheck bean, running the base-class parser
 * on the string before Gson maps matching keys onto its fields.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.ClientVersionCheck;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class ClientVersionCheckAnalysis extends JsonErrorAnalysis {
	/**
	 * Keeps its previous value if either parser throws.
	 */
	public ClientVersionCheck clientVersionCheck = null;
	
	public ClientVersionCheckAnalysis(){
		
	}
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		clientVersionCheck = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(jsonStr, ClientVersionCheck.class);
	}
}
