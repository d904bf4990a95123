/*
 * Popup dialog listener for the about screen: confirming asks the activity to upload its log, and
 * cancelling does nothing.
 */
package com.cn21.ecloud.activity;

import com.cn21.ui.library.popup.PopupDialog;

class AboutEcloudDialogCallback implements PopupDialog.Listener {

    final AboutEcloudActivity activity;

    AboutEcloudDialogCallback(AboutEcloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.uploadLog();
    }

    @Override
    public void onCancel() {
    }

}
