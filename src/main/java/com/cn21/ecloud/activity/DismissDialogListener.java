/*
 * Closes the given confirm dialog when the attached view is clicked. A null dialog makes the click
 * do nothing, and the dialog's showing state is not checked first.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    final SettingActivity activity;
    final ConfirmDialog dialog;
}
