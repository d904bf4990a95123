/*
 * Cancels the bound contact-loading task when the loading dialog it is attached to is cancelled.
 */
package com.cn21.ecloud.common.contactselect.impl;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
    final LoadContactsTask task;

    LoadCancelListener(final LoadContactsTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        this.task.cancel();
    }
}
