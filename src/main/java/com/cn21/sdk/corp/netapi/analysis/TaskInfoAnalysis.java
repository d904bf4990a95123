/*
 * Builds a TaskInfo by hand with org.json: scalar task fields first, then the successedFileIdList
 * numbers and the taskInfos entries, after the base class has parsed the error fields.
 */
package com.cn21.sdk.corp.netapi.analysis;

import com.cn21.sdk.corp.netapi.analysis.jsonanalysis.JsonErrorAnalysis;
import com.cn21.sdk.corp.netapi.bean.TaskInfo;
import com.cn21.sdk.corp.netapi.bean.TaskItem;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfoAnalysis extends JsonErrorAnalysis{
	public TaskInfo taskInfo=null;
	@Override
	public void parser(String json) throws JsonSyntaxException, JSONException
	{
		super.parser(json);
		JSONObject jo=new JSONObject(json);
		taskInfo=new TaskInfo();
		// Missing keys do not throw: optString gives an empty string and optLong gives 0.
		taskInfo.taskId=jo.optString("taskId");
		taskInfo.taskType=jo.optLong("taskType");
		taskInfo.targetFolderId=jo.optLong("targetFolderId");
		taskInfo.taskStatus=jo.optLong("taskStatus");
		taskInfo.subTaskCount=jo.optLong("subTaskCount");
		taskInfo.successedCount=jo.optLong("successedCount");
		taskInfo.failedCount=jo.optLong("failedCount");
		taskInfo.skipCount=jo.optLong("skipCount");
		
		// optJSONArray returns null when the key is absent, so the loop is skipped.
		JSONArray ja=jo.optJSONArray("successedFileIdList");
		if(ja!=null)
		{
			for(int i=0;i<ja.length();i++)
			{
				// Each entry goes through its string form, so 12 and "12" both become 12L; a
				// non-numeric entry throws NumberFormatException.
				taskInfo.successedFileIdList.add(Long.valueOf(ja.get(i).toString()));
			}
		}
		
		ja=jo.optJSONArray("taskInfos");
		if(ja!=null)
		{
			for(int i=0;i<ja.length();i++)
			{
				// Each entry must be a JSON object or the cast throws; every item lands in
				// conflictItemList whatever its isConflict value.
				JSONObject jsonObj = (JSONObject)ja.get(i);
				TaskItem item=new TaskItem();
				item.fileId=jsonObj.optLong("fileId");
				item.fileName=jsonObj.optString("fileName");
				item.isFolder=jsonObj.optLong("isFolder");
				item.dealWay=jsonObj.optLong("dealWay");
				item.isConflict=jsonObj.optLong("isConflict");
				taskInfo.conflictItemList.add(item);
			}
		}
	}

}
