/*
 * Download result listener whose onComplete ignores the flag, so neither success nor failure
 * changes the picture activity.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.family.FileDownloader2.DownloadResultListener;

class PicStateListener implements DownloadResultListener {
    final DisplayMyPic displayMyPic;

    PicStateListener(DisplayMyPic displayMyPic) {
        this.displayMyPic = displayMyPic;
    }

    @Override
    public void onComplete(boolean flag) {
    }
}
