/*
 * Async callback for one file rename request: onPreExecute shows a cancellable loading dialog, and
 * either onPostExecute or onError later closes it and reports to the owner's RenameCallback.
 * Results are delivered only while the owner's activity is non-null and not finishing. A null
 * result is treated as a failure and reported with the last stored exception.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.EmptyAsyncCallback;
import com.cn21.ecloud.ui.widget.LoadingDialog;

class FileRenameTask extends EmptyAsyncCallback {

    final FileRenameProcess owner;
    Exception exception;
    LoadingDialog progressDialog;

    FileRenameTask(FileRenameProcess owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        handleResult((File) result);
    }

    @Override
    public void onPreExecute() {
        progressDialog = new LoadingDialog(owner.activity);
        progressDialog.setMessage("正在重命名");
        progressDialog.setOnCancelListener(new FileRenameCancelListener(this));
        progressDialog.show();
    }

    /**
     * The exception passed on for a null file is whatever onError stored earlier, or null if it
     * never ran.
     */
    public void handleResult(File file) {
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (file != null) {
                if (owner.callback != null) {
                    owner.callback.onRenamed(file);
                }
            } else {
                if (owner.callback != null) {
                    owner.callback.onRenameError(exception);
                }
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        // Stored before the checks so a later cancel of the progress dialog can report the same
        // error.
        exception = ex;
        if (owner.activity != null && !owner.activity.isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (owner.callback != null) {
                owner.callback.onRenameError(exception);
            }
        }
    }
}
