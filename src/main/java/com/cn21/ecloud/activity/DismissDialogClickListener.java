/*
 * Click handler that only dismisses the given confirm dialog. The activity reference it holds is
 * never read.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final DisplayMyPic displayMyPic;

    final ConfirmDialog dialog;

    DismissDialogClickListener(DisplayMyPic displayMyPic, ConfirmDialog confirmDialog) {
        this.displayMyPic = displayMyPic;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
