/*
 * Closes the loading dialog of DeleteFilesTask when the user cancels it.
 */
package com.cn21.ecloud.corp.Activity;

import android.content.DialogInterface;

class DeleteProgressCancelListener implements DialogInterface.OnCancelListener {
    final DeleteFilesTask task;

    DeleteProgressCancelListener(DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
