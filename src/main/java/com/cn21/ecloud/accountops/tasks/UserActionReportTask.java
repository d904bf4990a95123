/*
 * Sends a user-action report for a freshly obtained session on a worker thread. It acquires a
 * platform service for the session and runs a file search, then builds one requestFileList action
 * stamped with the current time and a from value of 1. It wraps that action with client parameters
 * from UserActionReporter and posts the JSON. A failure at any step is only printed, and the task
 * returns nothing and defines no completion handler.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.utils.UserActionReporter;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

class UserActionReportTask extends BaseAsyncTask<Object, Void, Void>{
    final DynamicPwdRequester outer;
    final ApiSession session;
    
    UserActionReportTask(DynamicPwdRequester outer, ApiSession session){
        this.outer = outer;
        this.session = session;
    }
    
	@Override
	protected Void doInBackground(Object... params) {
		try
		{
			PlatformService psrv = ServicePool.getInstance().acquirePlatformService(session);
			// 上报一个“请求列表”
			psrv.searchFiles(-11L, 0, 0, 0, 0, 0, null, null, 1, 30);
			
			// A capacity of 2 is only an initial size; one action is added.
			List<UserActionBeanV2> actionBeanList = new ArrayList<UserActionBeanV2>(2);
			UserActionBeanV2 action = new UserActionBeanV2();
			action.actionKey = "requestFileList";
			action.actionTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
			HashMap<String, Object> actionValue = new HashMap<String, Object>();
			actionValue.put("from", 1);
			action.actionInfoMap = actionValue;
			// The same map is kept both as a map and as its Gson text, which here is {"from":1}.
			action.actionInfo = new Gson().toJson(actionValue);
			actionBeanList.add(action);
			
			UserActionReporter reporter = new UserActionReporter(ApplicationEx.application);
			// The account comes from the login name with its email domain stripped, the same form
			// used for the stored user name.
			Map<String, Object> clientParams = reporter.buildClientParams(CommonUtils.stripEmailDomain(session.getLoginName()));
			String payloadText = reporter.buildReportJson(actionBeanList, clientParams);
			// If this call throws, the searchFiles request above has already been made.
			psrv.reportAction(new StringEntity(payloadText));
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return null;
	}
}
