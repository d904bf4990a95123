/*
 * Calls cancel() on the ShareToFamilyTask that attached it, whenever the user cancels that task's
 * progress dialog.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class ShareToFamilyCancelListener implements DialogInterface.OnCancelListener {
    final ShareToFamilyTask task;

    ShareToFamilyCancelListener(ShareToFamilyTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.cancel();
    }
}
