/*
 * Cancels the download task when its loading dialog is cancelled, for example with the back key,
 * then dismisses the dialog.
 */
package com.cn21.ecloud.utils;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnCancelListener {
    final DownloadFileTask task;

    CancelDownloadListener(DownloadFileTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel();
        dialog.dismiss();
    }
}
