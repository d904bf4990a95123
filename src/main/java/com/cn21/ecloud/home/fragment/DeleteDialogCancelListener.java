/*
 * Cancel button of the remove-tasks confirmation opened by DeleteClickListener. Closing the dialog
 * is its only effect, so the selection and edit mode stay as they were.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteDialogCancelListener implements View.OnClickListener {
    final DeleteClickListener clickListener;
    final ConfirmDialog dialog;

    DeleteDialogCancelListener(DeleteClickListener clickListener, ConfirmDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
