/*
 * Click handler whose only effect is to dismiss its ConfirmDialog, leaving the fragment and any
 * pending file list untouched.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissConfirmDialogListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ShareFileReceivedFragment fragment;

    DismissConfirmDialogListener(ShareFileReceivedFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
