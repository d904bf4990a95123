/*
 * Closes the given confirm dialog on click, and does nothing when the dialog is null or already
 * hidden.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DialogCancelListener implements View.OnClickListener {
    final CorpListActivity activity;
    final ConfirmDialog dialog;

    DialogCancelListener(CorpListActivity instance, ConfirmDialog confirmDialog) {
        this.activity = instance;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
