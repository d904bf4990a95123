/*
 * Describes one custom event record as a JSON object. The builder's setters put timestamp,
 * duration, session, name, access network, params and metrics under fixed keys, and build wraps
 * that object in an entry whose toJson returns it.
 */
package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

/**
 * 自定义事件记录
 */
public class CustomEventRecord {

    public static class CustomEventRecordEntry extends RecordEntry {

        CustomEventRecordEntry(JSONObject fields) {
            super(fields);
        }

        public static CustomEventRecordBuilder newBuilder() {
            return new CustomEventRecordBuilder();
        }

        public static class CustomEventRecordBuilder extends RecordEntry.Builder {

            public void setTimestamp(long timestamp) { put("timestamp", timestamp); }

            public void setDuration(long duration) { put("duration", duration); }

            public void setSession(String session) { put("session", session); }

            public void setName(String name) { put("name", name); }

            /**
             * Params and metrics are stored as single strings, not nested JSON, so whatever format
             * the caller chose is sent as text.
             */
            public void setParams(String params) { put("params", params); }

            public void setMetrics(String metrics) { put("metrics", metrics); }

            public void setAccessNetwork(String accessNetwork) { put("accessNetwork", accessNetwork); }

            /**
             * The entry shares the builder's JSON object, so later setter calls still reach it.
             */
            public CustomEventRecordEntry build() {
                return new CustomEventRecordEntry(fields);
            }
        }
    }
}
