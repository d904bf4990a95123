/*
 * Handles cancel of the progress dialog that CancelGroupTask shows, leaving selection mode and
 * then closing the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class CancelGroupDialogListener implements DialogInterface.OnCancelListener {

        CancelGroupDialogListener(CancelGroupTask cancelgrouptask) {
            this.cancelTask = cancelgrouptask;
        }

        @Override
        public void onCancel(DialogInterface dialoginterface) {
            // Reaches the fragment through the task, so it acts on the same fragment that started
            // the operation.
            cancelTask.fragment.exitSelectionMode();
            dialoginterface.dismiss();
        }

    final CancelGroupTask cancelTask;
}
