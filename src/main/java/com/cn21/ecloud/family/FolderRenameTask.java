/*
 * Async callback for one folder rename request sent through the FileManager: onPreExecute shows a
 * cancellable loading dialog whose cancel goes to FolderRenameCancelListener, and onPostExecute or
 * onError later closes it and reports the outcome to the owner's RenameCallback. Nothing is
 * reported once the activity is null or finishing.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;

class FolderRenameTask extends EmptyAsyncCallback {

    final FolderRenamer owner;
    Exception exception;
    LoadingDialog progressDialog;

    FolderRenameTask(FolderRenamer owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        handleResult((Folder) result);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setMessage("正在重命名");
        progressDialog.setOnCancelListener(new FolderRenameCancelListener(this));
        progressDialog.show();
    }

    /**
     * A null folder counts as failure; the error passed on is the exception stored by an earlier
     * onError, which may be null.
     */
    public void handleResult(Folder folder) {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (folder != null) {
                if (owner.callback != null) {
                    owner.callback.onRenamed(folder);
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onError(exception);
                }
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        // Kept so a later cancel of the progress dialog can report the same error.
        exception = ex;
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (owner.callback != null) {
                owner.callback.onError(ex);
            }
        }
    }
}
