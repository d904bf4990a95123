/*
 * Install-button handler that opens the downloaded APK at the stored path through the owner's
 * activity, so the installer can be reopened.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.utils.FileUtil;

class OpenDownloadUrlListener implements View.OnClickListener {
    final AppUpdater.UpdateProgressCallback owner;
    final String url;

    OpenDownloadUrlListener(AppUpdater.UpdateProgressCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        FileUtil.openFile(owner.activity, url);
    }

}
