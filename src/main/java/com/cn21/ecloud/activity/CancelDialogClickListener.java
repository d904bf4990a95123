/*
 * Click handler that only dismisses the confirm dialog it was built with; the held activity
 * reference is never used.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class CancelDialogClickListener implements View.OnClickListener {
    final DisplayMyPic displayMyPic;

    final ConfirmDialog dialog;

    CancelDialogClickListener(DisplayMyPic displayMyPic, ConfirmDialog confirmDialog) {
        this.displayMyPic = displayMyPic;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
