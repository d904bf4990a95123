/*
 * Dismisses the given confirm dialog on click; unlike DialogCancelListener it checks neither null
 * nor visibility, so it needs a non-null dialog.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {
    final CorpListActivity activity;
    final ConfirmDialog dialog;

    DialogDismissListener(CorpListActivity instance, ConfirmDialog confirmDialog) {
        this.activity = instance;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
