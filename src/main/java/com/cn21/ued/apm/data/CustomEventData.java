/*
 * Turns a custom event into a record on GlobalState.customEventQueue, and drops the event while no
 * session id is set. The params and metrics maps are turned into JSON text with
 * CommonUtils.toJsonString, cleaned, and stored as text fields; blank results stay unset. The
 * append holds the queue's own monitor, as in the other record builders.
 */
package com.cn21.ued.apm.data;

import com.cn21.ued.apm.protocol.model.CustomEventRecord;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

import java.util.Map;

/**
 * 自定义事件
 */
public class CustomEventData {

    private static String TAG = "CustomEventData";

    /**
     * 添加到内部queue
     */
    public static void enqueue(String name, Map<String, String> params, Map<String, Double> metrics, Long timestampMillis, Long durationMillis) {

        if (CommonUtils.isBlankText(GlobalState.sessionId)) {
            TraceLog.logDebug(TAG, "------> session为空，CustomEventData 加入队列失效 ！");
            return;
        }

        CustomEventRecord.CustomEventRecordEntry.CustomEventRecordBuilder builder = CustomEventRecord.CustomEventRecordEntry.newBuilder();

        // Both Long arguments are unboxed here, so neither may be null. The pair is used only when
        // durationMillis is at least timestampMillis; then each value goes through
        // adjustToServerTime and is set if positive. For example, timestamp 2000 with duration 500
        // fails this test, so neither is set.
        if (durationMillis - timestampMillis >= 0) {
            if (timestampMillis > 0) {
                builder.setTimestamp(CommonUtils.adjustToServerTime(timestampMillis));
            }
            if (durationMillis > 0) {
                builder.setDuration(CommonUtils.adjustToServerTime(durationMillis));
            }
        }

        if (!CommonUtils.isBlankText(GlobalState.sessionId)) {
            builder.setSession(GlobalState.sessionId);
        }

        if (!CommonUtils.isBlankText(name)) {
            builder.setName(name);
        }

        String json = CommonUtils.toJsonString(params);
        if (!CommonUtils.isBlankText(json)) {
            json = CommonUtils.cleanString(json, "");
        }

        if (!CommonUtils.isBlankText(json)) {
            builder.setParams(json);
        }

        // The metrics map gets the same handling as params. The json variable is reused, so the
        // params text is no longer held after this line.
        json = CommonUtils.toJsonString(metrics);
        if (!CommonUtils.isBlankText(json)) {
            json = CommonUtils.cleanString(json, "");
        }

        if (!CommonUtils.isBlankText(json)) {
            builder.setMetrics(json);
        }

        if (!CommonUtils.isBlankText(GlobalState.userId)) {
            builder.setAccessNetwork(GlobalState.userId);
        }

        synchronized (GlobalState.customEventQueue) {
            GlobalState.customEventQueue.add(builder.build());
            TraceLog.logDebug("Queue", "------> Queue 插入一条Event:" + GlobalState.customEventQueue.size());
        }
    }

}
