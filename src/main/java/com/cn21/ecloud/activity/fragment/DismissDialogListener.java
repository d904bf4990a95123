/*
 * Click handler that dismisses its ConfirmDialog and does nothing else; no fragment method is
 * called, so no action follows the close.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ShareFileReceivedFragment fragment;

    DismissDialogListener(ShareFileReceivedFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
