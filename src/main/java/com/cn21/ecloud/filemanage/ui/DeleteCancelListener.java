/*
 * Cancel handler for the delete loading dialog. It leaves the fragment's edit mode and then
 * dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {
    final DeleteFilesTask2 owner;

    DeleteCancelListener(DeleteFilesTask2 deleteFilesTask2) {
        owner = deleteFilesTask2;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.fragment.exitEditMode();
        dialog.dismiss();
    }
}
