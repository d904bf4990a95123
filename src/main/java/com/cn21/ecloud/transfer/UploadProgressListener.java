/*
 * Receives upload progress for a CameraUploadTask. It updates the context's resume point and saves
 * the context JSON through the task's store, at most once per 100 KB and once more on commit.
 */
package com.cn21.ecloud.transfer;

import com.cn21.ecloud.netapi.UploadService2;

import java.io.IOException;

class UploadProgressListener implements UploadService2.UploadListener {
    final CameraUploadTask task;
    private long lastReportedBytes;

    UploadProgressListener(CameraUploadTask cameraUploadTask) {
        this.task = cameraUploadTask;
        this.lastReportedBytes = 0;
    }

    @Override
    public void onProgress(UploadService2 sender, long current, long speed) {
        this.task.context.setResumePoint(current);
        // persist the progress only after every further 100 KB
        if (current - this.lastReportedBytes < 102400L) {
            return;
        }
        this.lastReportedBytes = current;
        try {
            this.task.store.setContextString(this.task.context.toJson());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPreparing(UploadService2 sender) {
    }

    @Override
    public void onCommitFile(UploadService2 sender) {
        // Marks the whole length done and always saves, so the stored state shows completion even
        // if the last progress call fell inside the 100 KB window.
        this.task.context.setResumePoint(this.task.context.getContentLength());
        this.lastReportedBytes = this.task.context.getContentLength();
        try {
            this.task.store.setContextString(this.task.context.toJson());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
