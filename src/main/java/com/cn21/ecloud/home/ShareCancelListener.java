/*
 * Cancels the running ShareToFamilyTask when its loading dialog is cancelled, for example with the
 * back key.
 */
package com.cn21.ecloud.home;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnCancelListener
{
    final ShareToFamilyTask task;

    ShareCancelListener(ShareToFamilyTask task)
    {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        this.task.cancel();
    }
}
