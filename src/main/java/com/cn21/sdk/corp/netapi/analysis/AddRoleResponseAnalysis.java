/*
 * Turns a role-addition reply into an AddRoleResponse. The base-class parser sees the string
 * first, then Gson maps same-named JSON keys onto the bean.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.AddRoleResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class AddRoleResponseAnalysis extends JsonErrorAnalysis {
	public AddRoleResponse addRoleResponse = null;
	
	public AddRoleResponseAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		// A fresh Gson is built on each call, and keys with no matching field are skipped; if
		// either parser throws, the field keeps its earlier value.
		addRoleResponse = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(jsonStr, AddRoleResponse.class);
	}
}
