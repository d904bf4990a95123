/*
 * When the delete task's loading dialog is cancelled, takes the task's share fragment out of
 * selection mode and then dismisses the dialog.
 */
package com.cn21.ecloud.corp.fragment;

import android.content.DialogInterface;

class CancelRefreshListener implements DialogInterface.OnCancelListener {

    final DeleteShareFileTask task;

    CancelRefreshListener(DeleteShareFileTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.fragment.exitSelectMode();
        dialog.dismiss();
    }
}
