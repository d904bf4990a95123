/*
 * When the retry progress dialog is cancelled, resets the owning panel first and then cancels the
 * task, so its file loop stops at the next check.
 */
package com.cn21.ecloud.ui.widget;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnCancelListener {
    final AlbumRetryUploadTask retryTask;

    RetryCancelListener(AlbumRetryUploadTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        retryTask.owner.reset();
        retryTask.cancel();
    }
}
