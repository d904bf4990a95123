/*
 * Background task for a user-to-user share: onPreExecute shows a cancellable loading dialog,
 * doInBackground calls ecloudService.shareFile with the file id, contact string and message, and
 * onPostExecute or onCancelled closes the dialog and reports to ShareManager's callback. Any
 * exception during the call is caught, kept in the exception field and turned into a false result.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;

class ShareTask extends BaseAsyncTask {

    final ShareManager owner;
    /**
     * Passed to ShareCallback.onShared on success so the host can decide whether to close.
     */
    final boolean closeOnSuccess;
    private LoadingDialog progressDialog = null;
    private Exception exception;

    ShareTask(ShareManager owner, BaseActivity activity, boolean closeOnSuccess) {
        super(activity);
        this.owner = owner;
        this.closeOnSuccess = closeOnSuccess;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doShare(params);
    }

    @Override
    protected void onCancelled(Object instance) {
        handleCancel((Boolean) instance);
    }

    @Override
    protected void onPostExecute(Object instance) {
        handleResult((Boolean) instance);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setOnCancelListener(new ShareTaskCancelListener(this));
        progressDialog.setMessage("正在分享...");
        progressDialog.show();
    }

    protected Boolean doShare(Object[] params) {
        boolean isSuccess;

        try {
            // Called first so ecloudService is set before the share call uses it.
            ensureEcloudService();
            ecloudService.shareFile((Long) params[0], params[1].toString(), params[2].toString());
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
            isSuccess = false;
        }

        return isSuccess;
    }

    protected void handleResult(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // The dialog is dismissed only when it is still showing and the activity is alive; the
        // callback is notified either way.
        if (progressDialog != null && progressDialog.isShowing() && owner.activity != null && !owner.activity.isFinishing()) {
            progressDialog.dismiss();
        }

        if (isSuccess) {
            if (owner.callback != null) {
                owner.callback.onShared(closeOnSuccess);
            }
        } else {
            if (owner.callback != null) {
                owner.callback.onError(exception);
            }
        }
    }

    protected void handleCancel(Boolean isSuccess) {
        super.onCancelled(isSuccess);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A cancel is always reported as an error, carrying the stored exception or null if the
        // share had not failed.
        if (owner.callback != null) {
            owner.callback.onError(exception);
        }
    }
}
