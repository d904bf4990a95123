/*
 * Confirm handler for the WPS dialog: it closes the dialog and then calls openWps on the
 * ExtraToolActivity.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmOkListener2 implements View.OnClickListener {
    final ConfirmDialog dialog;
    final ExtraToolItemClickListener parentListener;

    ConfirmOkListener2(ExtraToolItemClickListener listener, ConfirmDialog dialog_) {
        parentListener = listener;
        dialog = dialog_;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // The activity is reached through the parent listener, so that listener must be set when
        // this handler is built.
        parentListener.activity
                .openWps();
    }
}
