/*
 * Maps a single-file JSON reply onto the package's File bean, after the base-class parser runs on
 * the same string. Scalar fields come from top-level keys and icon URLs from a nested "icon"
 * object. A readable path is rebuilt by joining the fileName of each entry in the "path" array.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileAnalysis extends JsonErrorAnalysis {
	/**
	 * Platform separator, "/" on Unix-like systems; it is fully qualified because File here names
	 * the bean.
	 */
	public final String separator = java.io.File.separator;
	
	public File file = null;
	
	public FileAnalysis(){
		
	}
	
	@Override
	public void parser(String jsonStr) throws JsonSyntaxException,
			JSONException {
		super.parser(jsonStr);
		JSONObject jsObj = new JSONObject(jsonStr);
		file = new File();
		// Ids go through optString, so numbers and quoted numbers both parse; an empty value gives
		// 0 and other non-numeric text throws NumberFormatException.
		file.id = jsObj.optString("fileId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("fileId"));
		file.parentId = jsObj.optString("parentId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("parentId"));
		file.corpId = jsObj.optString("corpId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("corpId"));
		file.coshareId = jsObj.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("coshareId"));
		file.userId = jsObj.optString("userId").isEmpty() ? 0 : Long.valueOf(jsObj.optString("userId"));
		file.name = jsObj.optString("fileName");
		file.size = jsObj.optLong("fileSize");
		file.md5 = jsObj.optString("md5");
		file.createTime = jsObj.optString("createTime");
		file.modifyTime = jsObj.optString("modifyTime");
		file.mediaType = jsObj.optInt("mediaType");
		file.fileType = jsObj.optString("fileType");
		file.status = jsObj.optString("fileStatus");
		file.editable = jsObj.optBoolean("editable");
		file.fileAttr = jsObj.optString("fileAttr");
		file.downloadUrl = jsObj.optString("downloadUrl");
		file.rev = jsObj.optString("rev");
		// Without an icon object, the URL fields keep whatever the new bean starts with.
		JSONObject jsonObject = jsObj.optJSONObject("icon");
		if (jsonObject != null){
			file.smallUrl = jsonObject.optString("smallUrl");
			file.largeUrl = jsonObject.optString("largeUrl");
		}	
		JSONArray jsonArr = jsObj.optJSONArray("path");
		if (jsonArr != null){
			StringBuffer sbuf = new StringBuffer();
			for(int j = 0;j < jsonArr.length(); j++){
				JSONObject jo = (JSONObject) jsonArr.get(j);
				sbuf.append(jo.optString("fileName"));
				sbuf.append(separator);
			}
			// Every name is followed by a separator, so names a, b on a "/" system give "a/b/";
			// trim only strips surrounding whitespace.
			file.path = sbuf.toString().trim();
		}
	}
}
