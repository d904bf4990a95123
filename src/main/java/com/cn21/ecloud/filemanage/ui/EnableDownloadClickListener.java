package com.cn21.ecloud.filemanage.ui;

import android.view.View;

/**
 * Same as ToggleDownloadClickListener, except that it leaves AppGlobals.familyFlag as it is and
 * passes true.
 */
class EnableDownloadClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;
    final boolean showFlag;

    EnableDownloadClickListener(CloudFileFragment fragment, boolean showFlag) {
        this.fragment = fragment;
        this.showFlag = showFlag;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addCameraUploadTask(this.showFlag, true);
    }
}
