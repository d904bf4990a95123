/*
 * Cancels the ShareTask when the user cancels its loading dialog.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class ShareTaskCancelListener implements DialogInterface.OnCancelListener {

    final ShareTask task;

    ShareTaskCancelListener(ShareTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }

}
