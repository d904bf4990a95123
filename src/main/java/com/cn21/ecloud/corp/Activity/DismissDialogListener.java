/*
 * Closes the given confirm dialog on click with no other effect, so it suits any button that only
 * needs to close it.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final ConfirmDialog dialog;

    DismissDialogListener(CorpFileSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
