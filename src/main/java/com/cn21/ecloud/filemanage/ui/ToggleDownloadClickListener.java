package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ToggleDownloadClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;
    final boolean isHome;

    ToggleDownloadClickListener(CloudFileFragment fragment, boolean isHome) {
        this.fragment = fragment;
        this.isHome = isHome;
    }

    @Override
    public void onClick(View view) {
        // Reset before the upload starts, so any later check of AppGlobals.familyFlag sees false.
        AppGlobals.familyFlag = false;
        this.fragment.addCameraUploadTask(this.isHome, false);
    }
}
