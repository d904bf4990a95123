/*
 * Closes a dialog when it is cancelled; the StarFileTask given to the constructor is stored but
 * not used here.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final StarFileTask task;

    CancelDialogListener(StarFileTask starfiletask) {
        task = starfiletask;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // No other state is changed on cancel, so selection mode and any menu view stay as they
        // are.
        dialoginterface.dismiss();
    }
}
