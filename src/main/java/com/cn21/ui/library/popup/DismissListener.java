/*
 * Runs whenever the dialog's popup closes, whatever the cause. It restores the host window to full
 * opacity, then calls onConfirm if the confirm button set the flag, and onCancel otherwise.
 */
package com.cn21.ui.library.popup;

import android.app.Activity;
import android.widget.PopupWindow;

class DismissListener implements PopupWindow.OnDismissListener {
    final PopupDialog dialog;
    final Activity activity;

    DismissListener(PopupDialog dialog, Activity host) {
        this.dialog = dialog;
        this.activity = host;
    }

    @Override
    public void onDismiss() {
        dialog.restoreWindow(activity);
        if (dialog.confirmed) {
            // The flag is reset so the next show starts unconfirmed.
            dialog.confirmed = false;
            if (dialog.listener != null) {
                dialog.listener.onConfirm();
            }
        } else {
            if (dialog.listener != null) {
                dialog.listener.onCancel();
            }
        }
    }
}
