/*
 * Click handler that dismisses the given confirmation dialog and does nothing else; it is built
 * with the corporate file search activity and that dialog.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissClickListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final ConfirmDialog savePersonalDialog;

    DismissClickListener(CorpFileSearchActivity corpFileSearchActivity, ConfirmDialog confirmDialog) {
        this.activity = corpFileSearchActivity;
        this.savePersonalDialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.savePersonalDialog.dismiss();
    }
}
