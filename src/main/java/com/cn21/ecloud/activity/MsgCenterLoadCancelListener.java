/*
 * Dialog cancel listener that cancels the message load task when its loading dialog is cancelled.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class MsgCenterLoadCancelListener implements DialogInterface.OnCancelListener {
    final MsgCenterLoadTask task;
    
    MsgCenterLoadCancelListener(MsgCenterLoadTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.cancel();
    }
}
