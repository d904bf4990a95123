/*
 * Maps a JSON reply onto a RolesByFolderId, with the base class reading the error fields first
 * from the identical text.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.RolesByFolderId;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public class RolesByFolderIdAnalysis extends JsonErrorAnalysis
{
	public RolesByFolderId rolesByFolderId = null;
	public RolesByFolderIdAnalysis()
	{
		
	}
	
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException 
	{
		super.parser(json);
		// A new Gson instance is built on every call, so no Gson state carries over between
		// parses.
		rolesByFolderId = new GsonBuilder().serializeNulls().disableHtmlEscaping().create().fromJson(json, RolesByFolderId.class);
	}
}
