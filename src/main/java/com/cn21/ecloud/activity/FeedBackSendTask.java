/*
 * Sends one feedback message to the cloud service in the background while a cancellable loading
 * dialog is shown. The pre-execute step opens the dialog, whose cancel listener calls back into
 * this task's cancel. The background step calls sendFeedback with a fixed client tag and seven
 * strings. Completion and cancellation both dismiss the dialog. On success the feedback screen
 * closes; on failure it stays open so the user can send again.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class FeedBackSendTask extends BaseAsyncTask {

	final FeedBackActivity feedBackActivity;

	private LoadingDialog progressDialog = null;

    FeedBackSendTask(FeedBackActivity feedBackActivity, BaseActivity activity) {
		super(activity);
		this.feedBackActivity = feedBackActivity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return sendFeedback((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onSendResult((Boolean) result);
	}

	@Override
	protected void onCancelled(Object result) {
		onSendCancelled((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
        progressDialog = new LoadingDialog(feedBackActivity);
        progressDialog.setOnCancelListener(new FeedBackCancelListener(this));
        progressDialog.setMessage("正在发送，请稍后...");
        progressDialog.show();	
	}
	
	/**
	 * Expects seven strings in the order the service call takes them; any exception, including one
	 * from fewer params, is caught and turned into false.
	 */
	protected Boolean sendFeedback(String ... params){
		Boolean result = false;
    	try{
    		ensureEcloudService();
            
    		ecloudService.sendFeedback("CORPANDROID", params[0], params[1], params[2], params[3], params[4], params[5], params[6]);
    		result = true;
    	}catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
    	
    	return result;
	}
	
	protected void onSendResult(Boolean result){
		super.onPostExecute(result);
        
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        
        if(result){
			Toast.makeText(feedBackActivity, "反馈发送成功！", 2000).show();
			feedBackActivity.finish();
		}else{
			Toast.makeText(feedBackActivity, "反馈发送失败，请重试！", 2000).show();
		}
	}
	
	@Override
	protected void onCancelled() {
	    super.onCancelled();
	}
	
	protected void onSendCancelled(Boolean result){
		super.onCancelled(result);
        
		if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}
}
