/*
 * Confirm-button handler for a ConfirmDialog: it closes the dialog, then passes the held files and
 * the queueOnly flag unchanged to the fragment's downloadFiles.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmBatchActionListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final List files;
    final boolean queueOnly;
    final ShareFileReceivedFragment fragment;

    ConfirmBatchActionListener(ShareFileReceivedFragment fragment, ConfirmDialog dialog, List files, boolean queueOnly) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
        this.queueOnly = queueOnly;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the dialog is gone before the download work starts.
        dialog.dismiss();
        fragment.downloadFiles(files, queueOnly);
    }
}
