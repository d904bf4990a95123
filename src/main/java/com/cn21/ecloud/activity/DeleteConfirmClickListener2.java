/*
 * Confirm-button handler that deletes the picture the activity shows at click time and then
 * dismisses the dialog. No file is captured when the dialog is built.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteConfirmClickListener2 implements View.OnClickListener {
    final DisplayMyPic displayMyPic;

    final ConfirmDialog dialog;

    DeleteConfirmClickListener2(DisplayMyPic displayMyPic, ConfirmDialog confirmDialog) {
        this.displayMyPic = displayMyPic;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        displayMyPic.deleteCurrentPic();
        dialog.dismiss();
    }
}
