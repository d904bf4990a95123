/*
 * Cancels the held delete task when the dialog it is attached to is cancelled rather than
 * dismissed.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CancelTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final DisplayMyPic.DeleteTask task;

    CancelTaskOnCancelListener(DisplayMyPic.DeleteTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
