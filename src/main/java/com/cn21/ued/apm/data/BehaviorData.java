/*
 * Builds one behaviour record from the current values in GlobalState plus fresh memory and CPU
 * readings, and appends it to GlobalState.behaviorQueue. Each optional field is set only when its
 * source holds a usable value: a positive number, non-blank text, or a time span inside a fixed
 * window. Unset fields keep the builder's defaults. The queue is shared, so the append holds the
 * queue's own monitor, and anything that reads the queue must lock the same object.
 */
package com.cn21.ued.apm.data;

import android.content.Context;

import com.cn21.ued.apm.protocol.model.BehaviorRecord;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;
import com.cn21.ued.apm.util.device.CpuMonitor;
import com.cn21.ued.apm.util.device.MemoryUtils;

/**
 * 全局state和数据填充
 */
public class BehaviorData {

    private static String TAG = "BehaviorData";

    /**
     * 添加到内部queue
     */
    public static void enqueue(Context context) {

        BehaviorRecord.BehaviorRecordEntry.BehaviorRecordBuilder builder = BehaviorRecord.BehaviorRecordEntry.newBuilder();

        //程序在启动时的应用状态
        if (GlobalState.batteryState > 0) {
            builder.setAppState(GlobalState.batteryState);
        }

        //Session生命周期
        if (GlobalState.sessionEnd - GlobalState.sessionStart < 86400000 && GlobalState.sessionEnd - GlobalState.sessionStart > 0) {
            if (GlobalState.sessionStart > 0) {
                builder.setSessionStartTime(GlobalState.sessionStart);
            }
            if (GlobalState.sessionEnd > 0) {
                builder.setSessionEndTime(GlobalState.sessionEnd);
            }
        }

        //block生命周期
        if (GlobalState.blockStart > 0 && GlobalState.blockEnd > 0) {
            // Block times are kept only as a pair, and only when the span is between 1 and 9999
            // ms. A span of exactly 10000 ms drops both.
            if (GlobalState.blockEnd - GlobalState.blockStart < 10000 && GlobalState.blockEnd - GlobalState.blockStart > 0) {
                builder.setBlockStartTime(GlobalState.blockStart);
                builder.setBlockEndTime(GlobalState.blockEnd);
            }
        }

        //事件产生时间戳
        builder.setTimestamp(System.currentTimeMillis());

        //设备唯一id
        if (!CommonUtils.isBlankText(GlobalState.currentPage)) {
            // Builder fields here take their values from GlobalState fields with different names:
            // deviceId from currentPage, target from activityName, accessNetwork from userId and
            // crashStack from touchTrail.
            builder.setDeviceId(GlobalState.currentPage);
        }

        //设备操作系统
        if (!CommonUtils.isBlankText(GlobalState.osName)) {
            builder.setOs(GlobalState.osName);
        }

        //跳转到目标页面
        if (!CommonUtils.isBlankText(GlobalState.pageName)) {
            builder.setTargetPage(GlobalState.pageName);
        }

        //操作目标对象
        if (!CommonUtils.isBlankText(GlobalState.activityName)) {
            builder.setTarget(GlobalState.activityName);
        }

        //session标记
        if (!CommonUtils.isBlankText(GlobalState.sessionId)) {
            builder.setSession(GlobalState.sessionId);
        }

        //网络类型
        if (!CommonUtils.isBlankText(GlobalState.currentNetwork)) {
            builder.setNetworkType(GlobalState.currentNetwork);
        }

        //接入网
        if (!CommonUtils.isBlankText(GlobalState.userId)) {
            builder.setAccessNetwork(GlobalState.userId);
        }

        //崩溃堆栈
        if (!CommonUtils.isBlankText(GlobalState.touchTrail)) {
            // The whole trail is written to the debug log before it is stored.
            TraceLog.logDebug(TAG, GlobalState.touchTrail);
            builder.setCrashStack(GlobalState.touchTrail);
        }

        //内存
        int pid = android.os.Process.myPid();

        // Memory and CPU figures are stored only when positive, so a zero or negative reading
        // leaves the field unset.
        long totalMemory = MemoryUtils.getTotalMemory(context);
        if (totalMemory > 0) {
            builder.setTotalMemory(totalMemory);
        }

        long appMemory = MemoryUtils.getAppMemory(pid, context);
        if (appMemory > 0) {
            builder.setAppMemory(appMemory);
        }

        //cpu使用率#内存使用率
        CpuMonitor monitor = new CpuMonitor(context, pid);
        // measure() must run before the getters, so both usage values come from this one sample of
        // the current process.
        monitor.measure();
        double cpuUsage = monitor.getCpuUsage();
        double memUsage = monitor.getMemoryUsage();
        if (cpuUsage > 0) {
            builder.setCpuUsage(cpuUsage);
        }

        if (memUsage > 0) {
            builder.setMemoryUsage(memUsage);
        }

        synchronized (GlobalState.behaviorQueue) {
            GlobalState.behaviorQueue.add(builder.build());
        }
    }
}
