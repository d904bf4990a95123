/*
 * Calls cancel() on the ShareToGroupTask that attached it, whenever the user cancels that task's
 * progress dialog.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class GroupShareCancelListener implements DialogInterface.OnCancelListener {
    final ShareToGroupTask task;

    GroupShareCancelListener(ShareToGroupTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.cancel();
    }
}
