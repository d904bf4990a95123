/*
 * Confirm-button handler for the reason-64 failure dialog of ModifyGroupInfoTask. A tap dismisses
 * only that dialog and leaves the edit screen open.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ModifyConfirmDismissListener implements View.OnClickListener {

    final ModifyGroupInfoTask task;
    final ConfirmDialog dialog;

    ModifyConfirmDismissListener(ModifyGroupInfoTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
