/*
 * Cancels the update download task when its progress dialog is cancelled, and does nothing if no
 * task was given.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

import com.cn21.common.task.Cancelable;

class CancelDownloadListener implements DialogInterface.OnCancelListener {
    final AppUpdater.UpdateProgressCallback owner;
    final Cancelable task;

    CancelDownloadListener(AppUpdater.UpdateProgressCallback owner, Cancelable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task  != null) {
            task.cancel();
        }
    }
}
