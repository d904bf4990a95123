/*
 * Handles the Cancel button of the dialog that confirms removing a download task. It only closes
 * the dialog and leaves the task list as it was.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DeleteCancelClickListener implements View.OnClickListener {
    final DownloadTaskActionListener owner;
    final ConfirmDialog confirmDialog;

    DeleteCancelClickListener(DownloadTaskActionListener owner, ConfirmDialog confirmDialog) {
        this.owner = owner;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
