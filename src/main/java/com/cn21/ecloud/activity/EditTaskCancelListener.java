/*
 * Cancels the owning EditGroupInfoTask when its loading dialog is cancelled, for example with the
 * back key.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class EditTaskCancelListener implements DialogInterface.OnCancelListener {

    final EditGroupInfoTask task;

    EditTaskCancelListener(EditGroupInfoTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
