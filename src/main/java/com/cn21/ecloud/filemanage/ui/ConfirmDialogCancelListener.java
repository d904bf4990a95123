/*
 * Click listener for a ConfirmDialog's cancel button. It only dismisses the dialog and leaves the
 * fragment and any pending action untouched.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmDialogCancelListener implements View.OnClickListener {
    final HomeCloudFileFragment fragment;
    final ConfirmDialog dialog;

    ConfirmDialogCancelListener(HomeCloudFileFragment homeCloudFileFragment, ConfirmDialog confirmDialog) {
        fragment = homeCloudFileFragment;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
