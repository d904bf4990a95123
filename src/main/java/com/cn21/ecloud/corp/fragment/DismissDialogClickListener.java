/*
 * Dismisses the ConfirmDialog it was built with when clicked, and takes no other action. Each
 * instance is tied to one dialog.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;
    final ConfirmDialog dialog;

    DismissDialogClickListener(CorpCompanyFileFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
