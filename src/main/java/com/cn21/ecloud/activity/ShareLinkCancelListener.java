/*
 * Cancels the owning share link task when its loading dialog is cancelled, for example with the
 * back key.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class ShareLinkCancelListener implements DialogInterface.OnCancelListener {
    final ShareLinkTask task;

    ShareLinkCancelListener(ShareLinkTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
