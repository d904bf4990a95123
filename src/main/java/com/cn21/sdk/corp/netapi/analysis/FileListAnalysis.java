/*
 * Parses one page of a folder listing into a FileList. Page-level fields are read first, then a
 * shared path string is built from the "path" array, then each "data" element is sorted into the
 * folder or file list by its isFolder flag. The base-class parser runs on the string before
 * anything here. Every item on the page receives the same path, since that path is built once
 * before the loop.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.File;
import com.cn21.sdk.corp.netapi.bean.FileList;
import com.cn21.sdk.corp.netapi.bean.Folder;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileListAnalysis extends JsonErrorAnalysis {
	public final String separator = java.io.File.separator;

	/**
	 * Replaced by a new FileList on each parse; null until the first parse gets past the base
	 * parser.
	 */
	public FileList fileList = null;

	public FileListAnalysis() {

	}

	@Override
	public void parser(String jsonStr) throws JsonSyntaxException, JSONException {
		super.parser(jsonStr);
		JSONObject jsonObject = new JSONObject(jsonStr);
		fileList = new FileList();
		// Missing counts read as 0 and missing strings as empty.
		fileList.recordCount = jsonObject.optInt("recordCount");
		fileList.rev = jsonObject.optString("rev");
		fileList.parentOpRights = jsonObject.optString("parentOpRights");
		fileList.serverPageNum = jsonObject.optLong("serverPageNum");

		// The path stays empty when "path" is missing, so every item then gets an empty path.
		JSONArray path = jsonObject.optJSONArray("path");
		StringBuffer sb = new StringBuffer();
		if (path != null) {
			// Starts at index 1, skipping the first entry: entries named root, docs, img give
			// "docs/img/" on a "/" system.
			for (int index = 1; index < path.length(); index++) {
				JSONObject pat = (JSONObject) path.get(index);
				sb.append(pat.optString("fileName"));
				sb.append(this.separator);
			}
		}

		// 有效文件夹内容列表
		JSONArray jsonArray = jsonObject.optJSONArray("data");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element throws ClassCastException mid-page, leaving earlier items
				// in the lists.
				JSONObject jo = (JSONObject) jsonArray.get(i);
				// Only 1 marks a folder; 0, a missing key or any other value makes the item a
				// file.
				int isFolder = jo.optInt("isFolder");
				if (isFolder == 1) {
					// item为folder
					Folder folder = new Folder();
					folder.id = jo.optString("fileId").isEmpty() ? 0 : Long.valueOf(jo.optString("fileId"));
					folder.parentId = jo.optString("parentId").isEmpty() ? 0 : Long.valueOf(jo.optString("parentId"));
					folder.corpId = jo.optString("corpId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpId"));
					folder.coshareId = jo.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jo.optString("coshareId"));
					folder.userId = jo.optString("userId").isEmpty() ? 0 : Long.valueOf(jo.optString("userId"));
					folder.name = jo.optString("fileName");
					// A trimmed copy of the shared path, with the trailing separator kept.
					folder.path = sb.toString().trim();
					folder.size = jo.optLong("fileSize");
					folder.createTime = jo.optString("createTime");
					folder.modifyTime = jo.optString("modifyTime");
					folder.status = jo.optString("fileStatus");
					folder.editable = jo.optBoolean("editable");
					folder.fileAttr = jo.optString("fileAttr");
					folder.rev = jo.optString("rev");
					folder.opRights = jo.optString("opRights");
					fileList.folderList.add(folder);
				} else {
					// item为file
					File file = new File();
					// Id keys are read as strings: an empty value gives 0, and other text must
					// parse as a long.
					file.id = jo.optString("fileId").isEmpty() ? 0 : Long.valueOf(jo.optString("fileId"));
					file.parentId = jo.optString("parentId").isEmpty() ? 0 : Long.valueOf(jo.optString("parentId"));
					file.corpId = jo.optString("corpId").isEmpty() ? 0 : Long.valueOf(jo.optString("corpId"));
					file.coshareId = jo.optString("coshareId").isEmpty() ? 0 : Long.valueOf(jo.optString("coshareId"));
					file.userId = jo.optString("userId").isEmpty() ? 0 : Long.valueOf(jo.optString("userId"));
					file.name = jo.optString("fileName");
					file.path = sb.toString().trim();
					file.size = jo.optLong("fileSize");
					file.md5 = jo.optString("md5");
					file.createTime = jo.optString("createTime");
					file.modifyTime = jo.optString("modifyTime");
					file.mediaType = jo.optInt("mediaType");
					file.fileType = jo.optString("fileType");
					file.status = jo.optString("fileStatus");
					file.editable = jo.optBoolean("editable");
					file.fileAttr = jo.optString("fileAttr");
					file.downloadUrl = jo.optString("downloadUrl");
					file.rev = jo.optString("rev");
					// Icon URLs are set only when an "icon" object is present.
					JSONObject jsonObject2 = jo.optJSONObject("icon");
					if (jsonObject2 != null){
						file.smallUrl = jsonObject2.optString("smallUrl");
						file.largeUrl = jsonObject2.optString("largeUrl");
					}	
					file.opRights = jo.optString("opRights");
					fileList.fileList.add(file);
				}
			}
		}
	}
}
