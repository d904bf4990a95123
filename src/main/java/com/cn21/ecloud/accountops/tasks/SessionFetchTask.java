/*
 * Runs one LoginStrategy on a worker thread and, on completion, passes the resulting session, or
 * null together with any caught exception, to DynamicPwdRequester.handleResult.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.netapi.ApiSession;

class SessionFetchTask extends DynamicPwdRequester.BaseRequestTask<Void, Void, ApiSession> {
    final DynamicPwdRequester outer;
    private Exception lastException;
    
    SessionFetchTask(DynamicPwdRequester outer, LoginStrategy task){
        // The qualified superclass call is required because BaseRequestTask is an inner class of
        // DynamicPwdRequester and needs an enclosing instance.
        outer.super(task);            
        this.outer = outer;
    }

    @Override
    protected ApiSession doInBackground(Void... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(ApiSession session) {
        deliverResult(session);
    }
    
	/**
	 * 网络登录处理线程
	 */
	protected ApiSession runRequest(Void... params){
		try 
		{
			if(request != null)
			{
				ApiSession session = null;
				// login runs only when the strategy reports a cached token; otherwise the task
				// yields null with no exception, and handleResult then calls onFail with null.
				if(request.hasCachedToken())
				{
					session = request.login();    					
				}
				return session;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			lastException = e;
		}    		
		return null;
	}

	/**
	 * 回调处理线程
	 */
	protected void deliverResult(ApiSession session){
		outer.handleResult(session, lastException);
	}
}
