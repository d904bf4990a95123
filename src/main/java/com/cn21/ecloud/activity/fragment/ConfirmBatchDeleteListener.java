/*
 * Confirm-button handler that closes its ConfirmDialog and then passes the held file list to the
 * fragment's copyFiles.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmBatchDeleteListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final List files;
    final ShareFileReceivedFragment fragment;

    ConfirmBatchDeleteListener(ShareFileReceivedFragment fragment, ConfirmDialog dialog, List files) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before copyFiles runs, so anything copyFiles shows appears
        // without it.
        dialog.dismiss();
        fragment.copyFiles(files);
    }
}
