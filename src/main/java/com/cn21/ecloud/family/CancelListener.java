/*
 * Ties the loading dialog of LoadFolderTask to the task, so cancelling the dialog calls the task's
 * cancel method.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener
{
    final LoadFolderTask task;

    CancelListener(LoadFolderTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        task.cancel();
    }
}
