/*
 * Cancels the task whose progress dialog the user cancelled; each task's cancel then closes the
 * runner's dialog.
 */
package com.cn21.ecloud.album.loader;

import android.content.DialogInterface;

import com.cn21.common.task.BaseTask;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final AlbumTaskRunner runner;
    final BaseTask task;

    ProgressCancelListener(AlbumTaskRunner runner, BaseTask task) {
        this.runner = runner;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null) {
            task.cancel();
        }
    }
}
