/*
 * Background task that shares a file to a microblog platform through the ecloud service. It shows
 * the owner's loading dialog while it runs and reports the outcome to the owner's ShareCallback.
 * Params must be a Long file id followed by a String text, and the platform is read from the
 * owning ShareProcess.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.base.log.Logger;

class PublishMicroBlogTask extends BaseAsyncTask<Object, Void, Void> {
	final ShareProcess owner;
    private Throwable error;
    
    PublishMicroBlogTask(ShareProcess owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }
    
    @Override
    protected Void doInBackground(Object... params) {
        Long fileId = (Long) params[0];
        String blogText = (String) params[1];
        
        try {
            ensureEcloudService();
            ecloudService.microblogShareFile(fileId.longValue(), blogText, owner.platform);
        } catch (Exception err) {
            error = err;
            err.printStackTrace();
        }
        return null;
    }
    
    @Override
    protected void onPreExecute() {
        // Reuses the owner's dialog, creating one only when none exists.
        if (owner.progressDialog == null) {
            owner.progressDialog = new LoadingDialog(owner.activity);
        }
        
        owner.progressDialog.setMessage("正在分享到微博...");
        owner.progressDialog.show();
    }
    
    @Override
    protected void onPostExecute(Void result) {
        // The dialog is dismissed before the activity check so it closes even when no callback
        // follows. An error caught in the background goes to onShareError; otherwise
        // onShareSuccess fires.
        owner.progressDialog.dismiss();

        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        
        if (error != null) {
        	Logger.debug("PublishMicroBlogMessageProcess", error.getMessage());
            if (owner.callback != null)
                owner.callback.onShareError(error);
            return;
        }
        
        if (owner.callback != null) {
            owner.callback.onShareSuccess();
        }
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (owner.callback != null) {
            owner.callback.onShareCancel();
        }
    }
}
