/*
 * Parses a paged list of shared spaces. recordCount goes onto a new CorpShareList, and each
 * element of the "data" array becomes a CorpShare appended to that bean's list. The base-class
 * parser sees the string first, and the per-element mapping matches the single-share parser in
 * this package.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.CorpShare;
import com.cn21.sdk.corp.netapi.bean.CorpShareList;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorpShareListAnalysis extends JsonErrorAnalysis {
	public CorpShareList corpShareList = null;
	
	public CorpShareListAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		// Created on every parse that gets past the base parser, so it is non-null even when
		// "data" is absent and then holds only recordCount.
		corpShareList = new CorpShareList();
		corpShareList.recordCount = jsonObject.optInt("recordCount");
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		if (jsonArray != null){
			for (int i = 0; i < jsonArray.length(); i++){
				// A non-object element throws ClassCastException, leaving the items parsed so far
				// in the list.
				JSONObject jo = (JSONObject)jsonArray.get(i);
				CorpShare corpShare = new CorpShare();
				// A missing id maps to 0; non-numeric text throws NumberFormatException.
				corpShare.corpId = jo.optString("corpId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpId"));
				corpShare.coshareId = jo.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jo.optString("coshareId"));
				corpShare.fileId = jo.optString("fileId").isEmpty() ? 0 : Long.valueOf(jo.optString("fileId"));
				corpShare.coshareName = jo.optString("coshareName");
				corpShare.createTime = jo.optString("createTime");
				corpShare.modifyTime = jo.optString("modifyTime");
				corpShare.shareUsedSize = jo.optLong("shareUsedSize");
				corpShare.creatorId = jo.optString("creatorId").isEmpty() ? 0 : Long.valueOf(jo.optString("creatorId"));
				corpShare.creatorName = jo.optString("creatorName");
				corpShare.operRole = jo.optLong("operRole");
				corpShare.totalNum = jo.optLong("totalNum");
				corpShare.opRights = jo.optString("opRights");
				corpShareList.corpShareList.add(corpShare);
			}
		}
	}
}
