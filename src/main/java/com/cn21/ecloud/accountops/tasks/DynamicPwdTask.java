/*
 * Fetches an SMS verification code in the background using the requester's shared requestTask
 * strategy, and hands the result code, message and any exception to a one-off ResultCallback when
 * the task completes.
 */
package com.cn21.ecloud.accountops.tasks;

import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.analysis.bean.DynamicPwdTaskResult;

/**
 * 请求动态密码任务
 */
class DynamicPwdTask extends BaseAsyncTask<Void, Void, Void> {
    final DynamicPwdRequester outer;
    final DynamicPwdRequester.ResultCallback callback;
    
    private Exception lastException;
    /**
     * The value -1 means there is no server result; it stays -1 when getDynamicSmsCode throws.
     */
    private int mResultCode = -1;
    private String mMsg;

    DynamicPwdTask(DynamicPwdRequester outer, DynamicPwdRequester.ResultCallback callback){
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(Void v) {
        deliverResult(v);
    }
    
	/**
	 * 网络请求处理线程
	 */
	protected Void runRequest(Void... params){
		try {
			// Reads outer.requestTask when the worker thread reaches this line, not at
			// construction, so it uses whatever strategy the requester holds at that moment.
			DynamicPwdTaskResult requestResult = outer.requestTask.getDynamicSmsCode();
			this.mResultCode = requestResult.result;
			this.mMsg = requestResult.msg;
		} catch (Exception e) {
			e.printStackTrace();
			this.lastException = e;
		} 
		return null;
	}

	@Override
	public void cancel() {
		// Cancels the requester's current strategy as well as this task.
		super.cancel();
		if(outer.requestTask != null){
		    outer.requestTask.cancel();
		}
	}
	
	/**
	 * 请求结果回调处理
	 */
	protected void deliverResult(Void v) {
		if(callback != null){
			callback.onResult(mResultCode, mMsg, lastException);
		}
	}
}
