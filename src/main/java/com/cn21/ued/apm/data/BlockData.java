/*
 * Checks one UI block measurement and turns it into a block record on GlobalState.blockQueue.
 * Nothing is queued while no session id is set, or when the block or string duration is over its
 * limit. The remaining values are copied into the builder. Timestamps pass through
 * CommonUtils.adjustToServerTime, and text fields are cleaned with CommonUtils.cleanString before
 * being set. The append holds the queue's monitor and logs the new queue size.
 */
package com.cn21.ued.apm.data;

import com.cn21.ued.apm.protocol.model.BlockRecord;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

/**
 * UI阻塞
 */
public class BlockData {

    private static String TAG = "BlockData";

    /**
     * 添加到内部queue
     */
    public static void enqueue(long createdTime, int type, String name, String params, String context,
                               long blockDuration, long stringDuration, long startTimestamp, long endTimestamp,
                               int skippedFrame, String log, String content) {

        if (CommonUtils.isBlankText(GlobalState.sessionId)) {
            TraceLog.logDebug(TAG, "------> session为空，BlockData 加入队列失效 ！");
            return;
        } else {
            // The limits are inclusive: a block of exactly 30000 ms or a string duration of
            // exactly 15000 ms is still recorded.
            if (blockDuration > 30000 || stringDuration > 15000) {
                return;
            }
        }

        BlockRecord.BlockRecordEntry.BlockRecordBuilder builder = BlockRecord.BlockRecordEntry.newBuilder();

        //应用前后台
        if (GlobalState.batteryState > 0) {
            builder.setAppState(GlobalState.batteryState);
        }

        builder.setType(type);
        // The long is narrowed to int by parsing its decimal text. The upper limits were already
        // checked above; for example, 1200 becomes int 1200.
        builder.setStringDuration(Integer.parseInt(String.valueOf(stringDuration)));
        builder.setSkippedFrames(skippedFrame);
        builder.setBlockDuration(Integer.parseInt(String.valueOf(blockDuration)));

        if (createdTime > 0) {
            builder.setCreatedTime(CommonUtils.adjustToServerTime(Long.valueOf(createdTime)));
        }

        // Start and end are used only when end is strictly after start, and then each is set only
        // if positive. Equal timestamps leave both unset.
        if (endTimestamp - startTimestamp > 0) {
            if (startTimestamp > 0) {
                builder.setStartTime(CommonUtils.adjustToServerTime(Long.valueOf(startTimestamp)));
            }
            if (endTimestamp > 0) {
                builder.setEndTime(CommonUtils.adjustToServerTime(Long.valueOf(endTimestamp)));
            }
        }

        // params must hold decimal text such as "16.7". Double.valueOf throws on null or
        // non-numeric text, and then nothing is queued.
        builder.setMetricValue(Double.valueOf(params));

        if (!CommonUtils.isBlankText(log)) {
            log = CommonUtils.cleanString(log, "");
            builder.setLog(log);
        }

        if (!CommonUtils.isBlankText(log)) {
            builder.setLog(log);
        }

        if (!CommonUtils.isBlankText(content)) {
            // Content is cut to its first 30000 characters before cleaning, and is set only if it
            // is still non-blank after cleaning.
            if (content.length() > 30000) {
                content = content.substring(0, 30000);
            }
            content = CommonUtils.cleanString(content, "");
        }

        if (!CommonUtils.isBlankText(content)) {
            builder.setContent(content);
        }

        if (!CommonUtils.isBlankText(GlobalState.sessionId)) {
            builder.setSession(GlobalState.sessionId);
        }

        // The name is cleaned first and set only if the cleaned text is still non-blank.
        if (!CommonUtils.isBlankText(name)) {
            name = CommonUtils.cleanString(name, "");
        }

        if (!CommonUtils.isBlankText(name)) {
            builder.setName(name);
        }

        if (!CommonUtils.isBlankText(GlobalState.currentNetwork)) {
            builder.setNetworkType(GlobalState.currentNetwork);
        }

        // accessNetwork is filled from GlobalState.userId, as in BehaviorData and CustomEventData.
        if (!CommonUtils.isBlankText(GlobalState.userId)) {
            builder.setAccessNetwork(GlobalState.userId);
        }

        synchronized (GlobalState.blockQueue) {
            GlobalState.blockQueue.add(builder.build());
            TraceLog.logDebug("Queue", "------> Queue 插入一条 block:" + GlobalState.blockQueue.size());
        }
    }
}
