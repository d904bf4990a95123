package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

/**
 * Cancel handler for the move loading dialog. It leaves selection mode and closes the dialog.
 */
class MoveCancelListener implements DialogInterface.OnCancelListener {
    final MoveTaskCallback task;

    MoveCancelListener(MoveTaskCallback task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.task.moveListener.fragment.exitSelectionMode();
        dialog.dismiss();
    }
}
