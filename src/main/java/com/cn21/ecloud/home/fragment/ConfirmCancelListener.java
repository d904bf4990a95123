/*
 * Cancel button of a delete confirmation dialog for GatewayFileFragment: it only closes the
 * dialog, so nothing is deleted and the fragment is left as it was.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmCancelListener implements View.OnClickListener {
    final GatewayFileFragment fragment;
    final ConfirmDialog dialog;

    ConfirmCancelListener(GatewayFileFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
