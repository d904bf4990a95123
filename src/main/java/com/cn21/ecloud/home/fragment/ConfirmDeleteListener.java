/*
 * Confirm button of a delete dialog for GatewayFileFragment: it passes the items fixed when the
 * dialog was built to deleteItems, then closes the dialog.
 */
package com.cn21.ecloud.home.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmDeleteListener implements View.OnClickListener {
    final GatewayFileFragment fragment;
    final List items;
    final ConfirmDialog dialog;

    ConfirmDeleteListener(GatewayFileFragment fragment, List items, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.fragment.deleteItems(items);
        dialog.dismiss();
    }
}
