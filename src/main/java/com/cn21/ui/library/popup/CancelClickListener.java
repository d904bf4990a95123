/*
 * Cancel-button handler: clears the dialog's confirmed flag and dismisses its popup, leaving
 * DismissListener to report a cancel.
 */
package com.cn21.ui.library.popup;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PopupDialog dialog;

    CancelClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmed = false;
        dialog.popupWindow.dismiss();
    }
}
