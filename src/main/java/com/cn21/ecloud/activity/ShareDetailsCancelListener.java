/*
 * When the loading dialog is cancelled, for example by the Back key, this listener cancels the
 * share details task that showed the dialog.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class ShareDetailsCancelListener implements DialogInterface.OnCancelListener {
    ShareDetailsCancelListener(ShareDetailsTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }

    final ShareDetailsTask task;
}
