/*
 * Process-wide reporter that turns finished collectors into uploaded log files. report closes the
 * collector and checks a per-type count kept in AppPreferences; under five, it schedules a
 * ReportTask two seconds later on a single background thread. The task checks the limit again,
 * writes the buffer to a text file in the log directory, and always cleans the collector. If the
 * file exists, the task hands it to LogUploadProcess under a name from buildFileName, and
 * ReportCallback deletes the file and records the report when the upload succeeds.
 */
package com.cn21.ecloud.logging;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.logupload.LogUploadProcess;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.AppPreferences;
import com.cn21.ecloud.utils.DateUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogReporter {
    private static LogReporter instance;
    private static final Object lock = new Object();
    /**
     * One worker thread, so report tasks run one after another and never write at the same time.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Creation happens under lock, so concurrent first calls still share one instance.
     */
    public static LogReporter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new LogReporter();
            }
        }
        return instance;
    }

    /**
     * True once the stored report count for this log type reaches 5. Types are counted separately.
     */
    private boolean isOverLimit(int logType) {
        long reportCount = AppPreferences.getLogReportCount(ApplicationEx.application, logType);
        return reportCount >= 5;
    }

    
    public void report(LogCollector collector) {
        if (collector == null) {
            return;
        }
        // Closing first freezes the collector's content before the delayed task writes it.
        collector.close();

        if (isOverLimit(collector.getType())) {
            collector.clean();
            Logger2.d("LogReporter", "达到上报次数，忽略");
        } else {
            // Delays the write and upload by 2000 ms on the scheduler thread.
            scheduler.schedule(new ReportTask(collector), 2000, TimeUnit.MILLISECONDS);
        }
    }


    class ReportTask implements Runnable {
        LogCollector collector;

        public ReportTask(LogCollector collector) {
            this.collector = collector;
        }

        @Override
        public void run() {
            if (collector == null) {
                return;
            }
            // Checked again because the stored count may change between scheduling and running.
            if (isOverLimit(collector.getType())) {
                collector.clean();
                return;
            }

            Logger2.d("LogReporter", "写入文件");
            // The log directory path is joined with no separator added, giving a name such as
            // auto_report_2_<millis>.txt.
            String fileName = StorageManager2.getInstance().getLogDirPath() + "auto_report_" + collector.getType() + "_" + System.currentTimeMillis() + ".txt";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                collector.writeTo(fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when opening or writing fails, so the stream is closed and the buffer
                // freed in every case.
                closeQuietly(fos);
                collector.clean();
            }

            File logFile = new File(fileName);
            // If the file could not be created, nothing is uploaded.
            if (logFile.exists()) {
                Logger2.d("LogReporter", "开始上传");
                ArrayList<File> files = new ArrayList<File>(2);
                files.add(logFile);
                LogUploadProcess logUploadProcess = new LogUploadProcess(ApplicationEx.application, new ReportCallback(this, logFile));
                logUploadProcess.doUpload(files, buildFileName(collector.getType()));
            }
        }

    }

    private String buildFileName(int logType) {
        String strType = logType + "";
        // Types 1, 2 and 3 map to upload, download and video; any other type keeps its number, so
        // type 7 gives "7".
        switch (logType) {
        case 1:
            strType = "upload";
            break;
        case 2:
            strType = "download";
            break;
        case 3:
            strType = "video";
            break;
        }
        // Type 2 yields CORPANDROID_<client version>_<user name>_download_<yyyy-MM-dd
        // HH-mm-ss>.zip.
        return new StringBuffer().append("CORPANDROID_").append(AppGlobals.CLIENT_VERSION + "_").append(AppPreferences.getUserName(ApplicationEx.application) + "_")
                .append(strType + "_").append(DateUtils.formatNow("yyyy-MM-dd HH-mm-ss") + ".zip").toString();
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
