/*
 * Cancelling the loading dialog stops any folder load running in the picker's worker and logs the
 * cancellation; with no worker yet, only the log line is written.
 */
package com.cn21.ecloud.common.pathpicker.impl;

import android.content.DialogInterface;

import com.cn21.base.log.Logger2;

final class CancelDialogListener implements DialogInterface.OnCancelListener {

    final PathPickerActivity activity;

    CancelDialogListener(PathPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity.worker != null) {
            activity.worker.cancel();
        }

        Logger2.info("PathPicker", "User Cancel");
    }

}
