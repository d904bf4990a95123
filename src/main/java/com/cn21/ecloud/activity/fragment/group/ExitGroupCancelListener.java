/*
 * Cancels the exit task when its loading dialog is cancelled, passing the cancellation on to the
 * task's cancel().
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.DialogInterface;

class ExitGroupCancelListener implements DialogInterface.OnCancelListener {

    final ExitGroupTask task;

    ExitGroupCancelListener(ExitGroupTask task) {
        this.task = task;
    }
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
