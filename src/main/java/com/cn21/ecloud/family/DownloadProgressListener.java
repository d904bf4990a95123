/*
 * Passes downloader progress events on to the APK download task, publishing the content length,
 * total and completed counts as task progress; start events are ignored.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.netapi.DownloadService2;

class DownloadProgressListener implements DownloadService2.DownloadListener2 {
    final AppUpdater.ApkDownloadTask task;

    DownloadProgressListener(AppUpdater.ApkDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStart(DownloadService2 service) {
    }

    @Override
    public void onProgress(DownloadService2 service, long total, long completed) {
        task.publishProgress(service.getContentLength(), total, completed);
    }

}
