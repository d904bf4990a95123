/*
 * LoginTask registered under REQUEST_SESSION_REFRESH; DailyRefreshTask uses it to renew the
 * session.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.ApiSession;

/**
 * session刷新任务
 */
public class SessionRefreshTask extends LoginTask {
    
	public SessionRefreshTask() {
        super(RequestTaskFactory.REQUEST_SESSION_REFRESH);
    }

    @Override
	public ApiSession login() throws Exception {
		return null;
	}

	@Override
	public boolean hasCachedToken() throws Exception {
		if (!ApplicationEx.ctAuthReady) {
		}
		return false;
	}
}
