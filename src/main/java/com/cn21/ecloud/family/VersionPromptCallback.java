/*
 * Receives the result of the version check started by LinkHandler.checkAppVersion. When an update
 * is needed, it shows the update dialog through AppUpdater. The dialog is skipped when the new
 * version equals the version returned by AppPreferences.getNotNotifyUpdateVersion.
 */
package com.cn21.ecloud.family;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.utils.AppPreferences;

final class VersionPromptCallback implements AppUpdater.VersionCheckCallback {
    final BaseActivity activity;

    VersionPromptCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewVersion(ClientVersionCheck versionCheck) {
        if (versionCheck != null && versionCheck.needUpdated()) {
            // The comparison ignores case, so the stored version suppresses the dialog regardless
            // of letter case.
            if (versionCheck._cientVersion.equalsIgnoreCase(AppPreferences.getNotNotifyUpdateVersion(activity))) {
                return;
            }
            AppUpdater.showUpdateDialog(activity, versionCheck, AppUpdater.createCallback(activity, versionCheck));
        }
    }

    @Override
    public void onTaskStarted(Cancelable task) {

    }

    @Override
    public void onError(Exception e) {
    }
}
