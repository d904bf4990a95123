/*
 * Cancel listener attached to the loading dialog of DeleteFilesTask; it reaches the fragment
 * through the task's companyFragment field.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog calls exitSelectionMode(), then dismisses the dialog.
 */
class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeleteFilesTask deleteTask;

    DeleteCancelListener(DeleteFilesTask deleteFilesTask) {
        this.deleteTask = deleteFilesTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only UI state changes here; nothing in this method touches the running delete request.
        this.deleteTask.companyFragment.exitSelectionMode();
        dialog.dismiss();
    }
}
