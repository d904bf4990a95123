/*
 * Cancels the owning ModifyGroupInfoTask when its loading dialog is cancelled, for example with
 * the back key.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class ModifyTaskCancelListener implements DialogInterface.OnCancelListener {

    final ModifyGroupInfoTask task;

    ModifyTaskCancelListener(ModifyGroupInfoTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        task.cancel();
    }
}
