/*
 * Confirm-button handler: sets the dialog's confirmed flag before dismissing the popup, so
 * DismissListener reports a confirm rather than a cancel.
 */
package com.cn21.ui.library.popup;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PopupDialog dialog;

    ConfirmClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmed = true;
        dialog.popupWindow.dismiss();
    }
}
