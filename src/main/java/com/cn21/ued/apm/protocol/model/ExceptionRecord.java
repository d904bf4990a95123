/*
 * Wraps a ready JSON object as a crash or exception record; unlike the block and event records it
 * has no builder.
 */
package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

/**
 * 崩溃/异常记录
 */
public class ExceptionRecord {

    public static class ExceptionRecordEntry extends RecordEntry {

        public ExceptionRecordEntry(JSONObject fields) {
            super(fields);
        }
    }
}
