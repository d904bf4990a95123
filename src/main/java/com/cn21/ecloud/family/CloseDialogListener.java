/*
 * Cancel-button handler for the download failure dialog: it closes the dialog and starts no retry.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class CloseDialogListener implements View.OnClickListener {
    final AppUpdater.UpdateProgressCallback owner;
    final ConfirmDialog dialog;

    CloseDialogListener(AppUpdater.UpdateProgressCallback owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
