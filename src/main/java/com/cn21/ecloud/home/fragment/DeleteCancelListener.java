/*
 * Runs when the loading dialog of a DeleteFilesTask is cancelled: it reloads the fragment's data,
 * then dismisses the dialog.
 */
package com.cn21.ecloud.home.fragment;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeleteFilesTask task;
    DeleteCancelListener(DeleteFilesTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.fragment.loadData();
        dialog.dismiss();
    }
}
