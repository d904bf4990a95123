/*
 * Reads one shared space's details from the top level of the reply into a fresh CorpShare, after
 * the base-class parser has run on the same string. Id fields are read as strings and parsed to
 * long, while the other fields use the typed optX getters.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpShareAnalysis extends JsonErrorAnalysis {
	public CorpShare corpShare = null;
	
	public CorpShareAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		JSONObject jsObj = new JSONObject(jsonStr);
		corpShare = new CorpShare();
		// An empty or missing id maps to 0; any other text must parse as a long, or
		// NumberFormatException escapes.
		corpShare.corpId = jsObj.optString("corpId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("corpId"));
		corpShare.coshareId = jsObj.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("coshareId"));;
		corpShare.fileId = jsObj.optString("fileId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("fileId"));;
		corpShare.coshareName = jsObj.optString("coshareName");
		corpShare.createTime = jsObj.optString("createTime");
		corpShare.modifyTime = jsObj.optString("modifyTime");
		// optLong yields 0 for a missing key.
		corpShare.shareUsedSize = jsObj.optLong("shareUsedSize");
		corpShare.creatorId = jsObj.optString("creatorId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("creatorId"));;
		corpShare.creatorName = jsObj.optString("creatorName");
		corpShare.operRole = jsObj.optLong("operRole");
		corpShare.totalNum = jsObj.optLong("totalNum");
		corpShare.opRights = jsObj.optString("opRights");
	}
}
