/*
 * Retry-button handler for a failed APK download. It closes the failure dialog, sets the check
 * result's _upgrade field to "0", and then forces a fresh download with a new progress callback
 * bound to the same activity.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.ui.ConfirmDialog;

class RetryClickListener implements View.OnClickListener {
    final AppUpdater.UpdateProgressCallback owner;
    final ConfirmDialog dialog;
    final ClientVersionCheck versionCheck;

    RetryClickListener(AppUpdater.UpdateProgressCallback owner, ConfirmDialog dialog, ClientVersionCheck versionCheck) {
        this.owner = owner;
        this.dialog = dialog;
        this.versionCheck = versionCheck;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        versionCheck._upgrade = "0";
        AppUpdater.checkAndInstall(true, versionCheck, AppUpdater.createCallback(owner.activity, versionCheck));
    }
}
