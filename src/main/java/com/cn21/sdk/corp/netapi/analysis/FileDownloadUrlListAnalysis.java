/*
 * Turns the "downloadUrlList" array of a reply into FileDownloadUrl beans, each pairing a file id
 * with its URL, after the base-class parser has run.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.FileDownloadUrl;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDownloadUrlListAnalysis extends JsonErrorAnalysis {
	public List<FileDownloadUrl> fileDownloadUrlList = null;

	public FileDownloadUrlListAnalysis() {
	}

	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		JSONObject jsObj = new JSONObject(jsonStr);
		// getJSONArray throws JSONException when the key is missing, so the list keeps its
		// previous value.
		JSONArray jsonArr = jsObj.getJSONArray("downloadUrlList");
		fileDownloadUrlList = new ArrayList<FileDownloadUrl>();
		for (int index = 0; index < jsonArr.length(); index++) {
			FileDownloadUrl fileDownloadUrl = new FileDownloadUrl();
			JSONObject jo = (JSONObject) jsonArr.get(index);
			// A missing fileId yields "", and Long.valueOf then throws NumberFormatException.
			fileDownloadUrl.fileId = Long.valueOf(jo.optString("fileId"));
			fileDownloadUrl.downloadUrl = jo.optString("url");
			fileDownloadUrlList.add(fileDownloadUrl);
		}
	}
}
