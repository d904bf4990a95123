/*
 * Dismisses the cancel-share confirmation dialog on click, leaving the selected items and the
 * fragment as they are.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissCancelShareDialogListener implements View.OnClickListener {

    final CorpShareFileFragment fragment;
    final ConfirmDialog confirmDialog;

    DismissCancelShareDialogListener(CorpShareFileFragment fragment, ConfirmDialog confirmDialog) {
        this.fragment = fragment;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        confirmDialog.dismiss();
    }
}
