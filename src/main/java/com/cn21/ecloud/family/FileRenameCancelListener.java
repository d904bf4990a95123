/*
 * Runs when the rename progress dialog is cancelled: while the owner's activity is alive and not
 * finishing, it dismisses that dialog and passes the task's stored exception, null if no error
 * arrived yet, to onRenameError.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class FileRenameCancelListener implements DialogInterface.OnCancelListener {

    final FileRenameTask task;

    FileRenameCancelListener(FileRenameTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task.owner.activity != null && !task.owner.activity.isFinishing()) {
            if (task.progressDialog != null) {
                task.progressDialog.dismiss();
            }
            if (task.owner.callback != null) {
                task.owner.callback.onRenameError(task.exception);
            }
        }
    }
}
