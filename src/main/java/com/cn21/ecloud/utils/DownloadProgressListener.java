/*
 * Download callback created by DownloadFileTask; both the start and progress callbacks are empty,
 * so no progress reaches the task or its dialog.
 */
package com.cn21.ecloud.utils;

import com.cn21.ecloud.netapi.DownloadService2;

class DownloadProgressListener implements DownloadService2.DownloadListener2 {
    final DownloadFileTask task;

    DownloadProgressListener(DownloadFileTask task) {
        this.task = task;
    }

    @Override
    public void onStart(DownloadService2 downloadService2) {
    }

    @Override
    public void onProgress(DownloadService2 downloadService2, long read, long total) {
    }
}
