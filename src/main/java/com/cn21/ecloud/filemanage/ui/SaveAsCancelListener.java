/*
 * Cancel handler for the save-as loading dialog that cancels the owning task, whose onCancelled
 * then dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class SaveAsCancelListener implements DialogInterface.OnCancelListener {
    final SaveAsPersonalCloudTask owner;

    SaveAsCancelListener(SaveAsPersonalCloudTask saveAsPersonalCloudTask) {
        owner = saveAsPersonalCloudTask;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancel();
    }
}
