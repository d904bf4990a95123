/*
 * Fills the download-listener parameter of DownloadService2.download for ThumbnailLoadTask; its
 * start and progress callbacks do nothing.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.netapi.DownloadService2;

class ImageDownloadListener implements DownloadService2.DownloadListener2 {
    final ThumbnailLoadTask owner;

    ImageDownloadListener(ThumbnailLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(DownloadService2 s) {
    }
    @Override
    public void onProgress(DownloadService2 s, long transferredSize, long totalSize) {
    }
}
