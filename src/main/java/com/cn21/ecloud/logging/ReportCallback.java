/*
 * Upload listener for one ReportTask and its log file. It keeps the file path and the task so
 * that, after the upload, it can act on that file and read the collector's type.
 */
package com.cn21.ecloud.logging;

import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.logupload.LogUploadProcess;
import com.cn21.ecloud.utils.AppPreferences;

import java.io.File;

class ReportCallback implements LogUploadProcess.UploadResultListener {
    final LogReporter.ReportTask task;
    final File file;

    ReportCallback(LogReporter.ReportTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public void onUploadResult(boolean result) {
        // Only on success is the local file deleted and the report recorded for the collector's
        // type in AppPreferences. A failed upload leaves the file on disk.
        if(result) {
            file.delete();
            AppPreferences.recordLogReport(ApplicationEx.application, task.collector.getType());
        }
    }
}
