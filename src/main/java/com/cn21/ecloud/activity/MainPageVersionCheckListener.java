/*
 * Version-check callback that shows the update dialog when the server reports that an update is
 * needed. The dialog is skipped when the user chose not to be reminded about that exact version.
 * Errors and task start are ignored.
 */
package com.cn21.ecloud.activity;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.utils.AppPreferences;

class MainPageVersionCheckListener implements AppUpdater.VersionCheckCallback {
    final MainPageActivity activity;
    
    MainPageVersionCheckListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewVersion(ClientVersionCheck check) {
        // A null result, or one that needs no update, shows nothing.
        if (check != null && check.needUpdated()) {
            String ignoredVersion = AppPreferences.getNotNotifyUpdateVersion(this.activity);
            // Compared ignoring letter case against the stored skip version. A stored version that
            // differs only in case still suppresses the dialog.
            if (!check._cientVersion.equalsIgnoreCase(ignoredVersion)) {
                AppUpdater.showUpdateDialog(this.activity, check, AppUpdater.createCallback(this.activity, check));
            }
        }
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onTaskStarted(Cancelable task) {
    }
}
