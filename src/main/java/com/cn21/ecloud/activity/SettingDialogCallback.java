/*
 * Popup dialog listener for the settings screen: confirming starts the log upload, and cancelling
 * does nothing.
 */
package com.cn21.ecloud.activity;

import com.cn21.ui.library.popup.PopupDialog;

class SettingDialogCallback implements PopupDialog.Listener {
    SettingDialogCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startLogUpload();
    }

    @Override
    public void onCancel() {

    }

    final SettingActivity activity;
}
