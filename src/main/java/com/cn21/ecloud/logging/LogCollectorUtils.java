/*
 * Static helpers that create LogBuffer collectors, add entries while tolerating a null collector,
 * and decide at the end of an operation whether its log is reported or discarded.
 */
package com.cn21.ecloud.logging;

import android.util.Log;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;

/**
 * 日志收集者帮助类
 */
public class LogCollectorUtils {

    /**
     * 新增一条信息到日志中
     */
    public static void addLog(String key, String value, LogCollector collector) {
        if (collector != null) {
            collector.addEntry(key, value);
        }
    }

    /**
     * 创建日志收集者
     */
    public static LogCollector createCollector(int logType) {
        Logger2.d("LogCollectors", "new logCollector type = " + logType);
        // Each collector holds about 30 * 1024 = 30720 bytes before it stops accepting entries.
        return new LogBuffer(30 * 1024, logType);
    }

    /**
     * 收割日志
     */
    public static void harvest(LogCollector collector, Throwable throwable) {
        Logger2.d("LogCollectors", "harvest log data");
        // Only a clean finish (null) or an ECloudResponseException sends the log on to
        // LogReporter, with the stack trace appended in the exception case. Any other throwable
        // closes and clears the collector, so its entries are lost.
        if (throwable == null || (throwable instanceof ECloudResponseException)) {
            if (throwable != null) {
                addLog("exception", Log.getStackTraceString(throwable), collector);
            }

            LogReporter.getInstance().report(collector);
            Logger2.d("LogCollectors", "加入上报");
        } else {
            if (collector != null) {
                collector.close();
                collector.clean();
            }
            Logger2.d("LogCollectors", "非服务器异常，忽略");
        }
    }

}
