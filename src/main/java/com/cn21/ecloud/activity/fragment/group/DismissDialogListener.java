/*
 * Closes the dialog it was constructed with when clicked; SaveGroupSettingTask attaches it as the
 * confirm button of its sensitive-word error dialog.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    final SaveGroupSettingTask task;
    final ConfirmDialog dialog;

    DismissDialogListener(SaveGroupSettingTask task, ConfirmDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
