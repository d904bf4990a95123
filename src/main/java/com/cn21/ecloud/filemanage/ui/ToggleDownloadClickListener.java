package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ToggleDownloadClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;
    final boolean showFlag;

    ToggleDownloadClickListener(CloudFileFragment fragment, boolean showFlag) {
        this.fragment = fragment;
        this.showFlag = showFlag;
    }

    @Override
    public void onClick(View view) {
        // Reset before the upload starts, so any later check of AppGlobals.familyFlag sees false.
        AppGlobals.familyFlag = false;
        this.fragment.addCameraUploadTask(this.showFlag, false);
    }
}
