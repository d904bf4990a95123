/*
 * Click listener that dismisses the given ConfirmDialog when clicked. It does nothing else, so no
 * action linked to the dialog is run.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmDialogDismissListener implements View.OnClickListener {
    final HomeCloudFileFragment fragment;
    final ConfirmDialog dialog;

    ConfirmDialogDismissListener(HomeCloudFileFragment homeCloudFileFragment, ConfirmDialog confirmDialog) {
        fragment = homeCloudFileFragment;
        dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
