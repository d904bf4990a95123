/*
 * Cancel listener for CancelStarTask's loading dialog; on cancel it only dismisses the dialog and
 * does nothing to the task.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

final class ProgressCancelListener2 implements DialogInterface.OnCancelListener {

    private final CancelStarTask task;

    ProgressCancelListener2(CancelStarTask cancelStarTask) {
        this.task = cancelStarTask;
    }

    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
