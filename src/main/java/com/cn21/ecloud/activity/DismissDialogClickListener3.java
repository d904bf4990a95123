/*
 * Click handler that closes the confirm dialog it was given.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener3 implements View.OnClickListener {
    final ConfirmDialog dialog;
    final AccountSafeActivity activity;

    DismissDialogClickListener3(AccountSafeActivity accountSafeActivity, ConfirmDialog confirmDialog) {
        this.activity = accountSafeActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        // With a null dialog, the click does nothing.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
