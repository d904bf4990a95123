/*
 * Cancels the owning file list load task when its loading dialog is cancelled, for example with
 * the back key.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class FileListCancelListener implements DialogInterface.OnCancelListener {
    final FileListLoadTask task;

    FileListCancelListener(FileListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
