/*
 * Builds the JSON body for uploading user action logs. buildClientParams collects device and app
 * fields for the given account, and buildReportJson wraps that map and a list of actions into one
 * object. The client part is serialised with Gson, while each action is written by hand.
 */
package com.cn21.ecloud.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.ClientBean;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户行为日志上传辅助工具类
 */
public class UserActionReporter {
	private final String TAG = "UserActionReportHelper";
	
	private Context mContext;
	
	public UserActionReporter(Context context) {
		this.mContext = context;
	}
	
	public Map<String, Object> buildClientParams(String loginAccount) {
		Map<String, Object> clientParams = new HashMap<String, Object>();
		// Device info is read fresh through DeviceUtils on each call.
		ClientBean clientInfo = DeviceUtils.getClientInfo(mContext);
		clientParams.put("clientId", clientInfo.imei);
		clientParams.put("osVersion", clientInfo.osVersion);
    	clientParams.put("clientModel", clientInfo.model);
		clientParams.put("imsi", DeviceUtils.getSubscriberId(mContext));
    	clientParams.put("clientChannelId", AppGlobals.umengChannel);
    	clientParams.put("clientType", "CORPANDROID");
    	clientParams.put("clientVersion", AppGlobals.CLIENT_VERSION);
    	clientParams.put("userAccount", loginAccount);
    	return clientParams;
	}
	
	public String buildReportJson(List<UserActionBeanV2> userActions, Map<String, Object> clientParams) {
		StringBuffer actionSb = new StringBuffer();
		Gson gson = new Gson();
		actionSb.append("{");		
		actionSb.append("\"client\":");
		actionSb.append(gson.toJson(clientParams));
		actionSb.append(",");
		
		//add actions
		actionSb.append("\"actionInformations\":");
		actionSb.append("[");
		// Output shape:
		// {"client":{...},"actionInformations":[{"actionKey":"k","actionTime":"t","actionInfo":...}]};
		// an empty list gives an empty array, and commas go between items only.
		for(int i = 0; i < userActions.size(); i++){
			UserActionBeanV2 action = userActions.get(i);
			actionSb.append("{");		
			actionSb.append("\"actionKey\":");
			// actionKey and actionTime are both written as quoted strings.
			actionSb.append("\""+action.actionKey+"\",");
			actionSb.append("\"actionTime\":");
			actionSb.append("\""+action.actionTime+"\"");
			// actionInfo is inserted raw, so it must already be JSON; an empty value or the
			// literal string null leaves the field out.
			if(!TextUtils.isEmpty(action.actionInfo) && !"null".equals(action.actionInfo)) {
				actionSb.append(",");
				actionSb.append("\"actionInfo\":");
				actionSb.append(action.actionInfo);
			}
			actionSb.append("}");
			if(i != userActions.size() - 1){
				actionSb.append(",");
			}
		}
		actionSb.append("]");			
		
		actionSb.append("}");
		return actionSb.toString();
	}
}
