/*
 * Cancel handler for the WPS confirm dialog that ExtraToolItemClickListener builds; it only closes
 * the dialog.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmCancelListener2 implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ExtraToolItemClickListener parentListener;

    ConfirmCancelListener2(ExtraToolItemClickListener listener, ConfirmDialog dialog_) {
        parentListener = listener;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        // If the dialog is null, the click does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
