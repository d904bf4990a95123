package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CancelTaskOnCancelListener implements DialogInterface.OnCancelListener {
    final DisplayMyPic.DeleteTask dialog;

    CancelTaskOnCancelListener(DisplayMyPic.DeleteTask dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // this. is required because the parameter named dialog shadows the field, which holds the
        // delete task.
        this.dialog.cancel();
    }
}
