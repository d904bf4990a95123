package com.cn21.ecloud.filemanage.ui;

import android.view.View;

/**
 * Same as ToggleDownloadClickListener, except that it leaves AppGlobals.familyFlag as it is and
 * passes true.
 */
class EnableDownloadClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;
    final boolean isHome;

    EnableDownloadClickListener(CloudFileFragment fragment, boolean isHome) {
        this.fragment = fragment;
        this.isHome = isHome;
    }

    @Override
    public void onClick(View view) {
        this.fragment.addCameraUploadTask(this.isHome, true);
    }
}
