/*
 * Shows the result of an app version check in the About screen's version label. A null result, or
 * one that needs no update, shows the up-to-date text; otherwise the label shows the newer client
 * version. The start and error callbacks leave the label unchanged.
 */
package com.cn21.ecloud.activity;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.family.AppUpdater;

class AboutVersionCheckCallback implements AppUpdater.VersionCheckCallback {
    final AboutEcloudActivity activity;

    AboutVersionCheckCallback(AboutEcloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTaskStarted(Cancelable cancelable) {
        // do nothing
    }

    @Override
    public void onNewVersion(ClientVersionCheck clientVersionCheck) {
        if (clientVersionCheck == null || !clientVersionCheck.needUpdated()) { //没有获取到比现在更新的版本
            activity.versionInfoView.setText("已是最新版本");
        } else {
            activity.versionInfoView.setText("更新为" + clientVersionCheck._cientVersion);
        }
    }

    @Override
    public void onError(Exception ex) {
    }
}
