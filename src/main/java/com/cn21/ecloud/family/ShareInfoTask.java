/*
 * Fetches the share message for the owner's file id from the ecloud service in the background. It
 * then opens the owner's share dialog with that text, or reports an error. The owner's loading
 * dialog is shown while it runs, and cancellation is reported as onShareCancel.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.activity.ShareEntryActivity;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ShareInfoTask extends BaseAsyncTask<Void, Void, String> {
    final ShareProcess owner;
    final boolean showDialog;
    final boolean shareToWeibo;
    final ShareEntryActivity.ShareEntryListener shareListener;
    
	private Throwable error;
    private int retryCount = 0;
	
	ShareInfoTask(ShareProcess owner, BaseActivity activity, boolean showDialog, boolean shareToWeibo, ShareEntryActivity.ShareEntryListener shareListener) {
        super(activity);
        this.owner = owner;
        this.showDialog = showDialog;
        this.shareToWeibo = shareToWeibo;
        this.shareListener = shareListener;
    }
    
    @Override
    protected String doInBackground(Void... params) {
        String shareInfo = null;

        try {
            ensureEcloudService();
            shareInfo = ecloudService.getMicroblogShareFileMsg(owner.fileId);
        } catch (Exception err) {
            error = err;
            err.printStackTrace();
        }

        // A null message or a failure yields an empty string, and onPostExecute still tells a
        // failure apart through the error field.
        return (shareInfo == null) ? "" : shareInfo;
    }
    
    @Override
    protected void onPreExecute() {
        if (owner.progressDialog == null) {
            owner.progressDialog = new LoadingDialog(owner.activity);
        }
        owner.progressDialog.setMessage("正在获取分享信息...");
        owner.progressDialog.show();
    }
    
    @Override
    protected void onPostExecute(String shareInfo) {
        // Dismissed first so the loading dialog closes even when the activity is finishing.
        owner.progressDialog.dismiss();
        // When the activity is gone, returns without calling back.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }

        // An error ends the flow with onShareError, so showShareDialog is not reached and nothing
        // is published.
        if (error != null) {
            if (owner.callback != null)
                owner.callback.onShareError(error);
            return;
        }

        owner.showShareDialog(shareInfo, showDialog, shareToWeibo, shareListener);
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (owner.callback != null)
            owner.callback.onShareCancel();
    }
}
