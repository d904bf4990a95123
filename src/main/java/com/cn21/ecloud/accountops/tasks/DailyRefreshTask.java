/*
 * Runs a once-a-day session refresh off the UI thread. runRequest compares today with the stored
 * report date and, only when the two differ, asks the factory for a session-refresh strategy and
 * logs in with it. deliverResult receives that session on completion and, when it is non-null,
 * queues a user-action report through the owning requester and then stores today as the report
 * date.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;

import java.util.Date;

/**
 * Daily refresh task.
 * runRequest: Check whether report already done today. If not, refresh the session.
 * deliverResult: call DynamicPwdRequester.reportUserAction, and then update report date in storage.
 */
class DailyRefreshTask extends BaseAsyncTask<Void, Void, ApiSession> {
    final DynamicPwdRequester outer;
    
    DailyRefreshTask(DynamicPwdRequester outer){
        this.outer = outer;
    }

	@Override
	protected ApiSession doInBackground(Void... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(ApiSession apiSession) {
		deliverResult(apiSession);
	}

	protected ApiSession runRequest(Void... params) {
		ApiSession apiSession = null;
		
		Date appCreateReport = AppPreferences.getApplicationCreateReport(ApplicationEx.application);
		// This repeats the same-day test made in checkDailyRefresh; on the same day the method
		// returns null, and deliverResult then does nothing.
		if(!DateUtils.isSameDay(new Date(), appCreateReport)){
			try {
				LoginStrategy requestTask = RequestTaskFactory.createTask(RequestTaskFactory.REQUEST_SESSION_REFRESH, null, null);
				apiSession = requestTask.login();
			} catch (Exception e) {				
				// A failed refresh is only printed, and the null result leaves the report date
				// unchanged, so a later checkDailyRefresh schedules the task again.
				e.printStackTrace();
			}
		}
		return apiSession;
	}

	protected void deliverResult(ApiSession apiSession) {
		if(apiSession != null){					
			outer.reportUserAction(apiSession);        		        		
    		// update last report date.
    		AppPreferences.setApplicationCreateReport(ApplicationEx.application, new Date());
		}			
	}        	
}
