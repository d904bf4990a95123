/*
 * Stops the remark-update task when its loading dialog is cancelled.
 */
package com.cn21.ecloud.activity.groupmember;

import android.content.DialogInterface;

class ModifyCancelListener implements
        DialogInterface.OnCancelListener {
    final ModifyCommentTask task;

    ModifyCancelListener(ModifyCommentTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        task.cancel();
    }
}
