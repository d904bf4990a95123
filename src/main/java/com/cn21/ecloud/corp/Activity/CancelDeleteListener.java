/*
 * Closes the given confirmation dialog with no other effect, so unlike DeleteConfirmListener it
 * starts no deletion.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class CancelDeleteListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final ConfirmDialog dialog;

    CancelDeleteListener(CorpFileSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
