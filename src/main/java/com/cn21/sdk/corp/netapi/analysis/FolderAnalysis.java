/*
 * Maps a single-folder reply onto a Folder bean after the base-class parser has run on the same
 * string. Top-level keys fill the scalar fields. When a "path" array is present, it replaces the
 * "filePath" value with a path rebuilt from each entry's fileName.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FolderAnalysis extends JsonErrorAnalysis {
	/**
	 * Platform file separator, fully qualified because Folder's package also has a File bean.
	 */
	public final String separator = java.io.File.separator;

	public Folder folder = null;

	public FolderAnalysis() {

	}

	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		JSONObject jsObj = new JSONObject(jsonStr);
		folder = new Folder();
		// Missing ids become 0; non-numeric text throws NumberFormatException.
		folder.id = jsObj.optString("fileId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("fileId"));
		folder.parentId = jsObj.optString("parentId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("parentId"));
		folder.corpId = jsObj.optString("corpId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("corpId"));
		folder.coshareId = jsObj.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("coshareId"));
		folder.userId = jsObj.optString("userId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("userId"));
		folder.name = jsObj.optString("fileName");
		folder.size = jsObj.optLong("fileSize");
		// Provisional: overwritten below whenever "path" is an array.
		folder.path = jsObj.optString("filePath");
		folder.createTime = jsObj.optString("createTime");
		folder.modifyTime = jsObj.optString("modifyTime");
		folder.status = jsObj.optString("status");
		folder.editable = jsObj.optBoolean("editable");
		folder.fileAttr = jsObj.optString("fileAttr");
		folder.rev = jsObj.optString("rev");
		JSONArray jsonArr = jsObj.optJSONArray("path");
		if (jsonArr != null) {
			StringBuffer sbuf = new StringBuffer();
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsObject = (JSONObject) jsonArr.get(i);
				sbuf.append(jsObject.optString("fileName"));
				sbuf.append(separator);
			}
			// Includes every entry, and each name is followed by a separator: entries a, b give
			// "a/b/" on a "/" system.
			folder.path = sbuf.toString().trim();
		}
	}
}
