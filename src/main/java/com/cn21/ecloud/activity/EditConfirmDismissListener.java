/*
 * Confirm-button handler for the reason-64 failure dialog that EditGroupInfoTask shows. A tap only
 * dismisses that dialog and leaves the edit screen open for another try.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class EditConfirmDismissListener implements View.OnClickListener {

    final EditGroupInfoTask task;
    final ConfirmDialog dialog;

    EditConfirmDismissListener(EditGroupInfoTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
