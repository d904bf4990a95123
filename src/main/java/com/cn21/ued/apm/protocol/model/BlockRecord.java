/*
 * Describes one UI block record as a JSON object. A builder from newBuilder collects each field
 * through the inherited put under a fixed key. build then wraps that same JSON object in an entry
 * whose toJson hands it on.
 */
package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

/**
 * UI阻塞记录
 */
public class BlockRecord {

    public static class BlockRecordEntry extends RecordEntry {

        /**
         * Package-private, so entries of this kind come from the builder's build rather than from
         * outside the package.
         */
        BlockRecordEntry(JSONObject fields) {
            super(fields);
        }

        public static BlockRecordBuilder newBuilder() {
            return new BlockRecordBuilder();
        }

        public static class BlockRecordBuilder extends RecordEntry.Builder {

            public void setAppState(int appState) { put("appState", appState); }

            public void setType(int type) { put("type", type); }

            /**
             * The value goes under the key "stringDuration", not "blockDuration"; both keys can be
             * set side by side.
             */
            public void setStringDuration(int duration) { put("stringDuration", duration); }

            public void setSkippedFrames(int frames) { put("skippedFrames", frames); }

            public void setBlockDuration(int duration) { put("blockDuration", duration); }

            public void setCreatedTime(long time) { put("createdTime", time); }

            public void setStartTime(long time) { put("startTime", time); }

            public void setEndTime(long time) { put("endTime", time); }

            public void setMetricValue(double value) { put("metricValue", value); }

            public void setLog(String log) { put("log", log); }

            public void setContent(String content) { put("content", content); }

            public void setSession(String session) { put("session", session); }

            public void setName(String name) { put("name", name); }

            public void setNetworkType(String networkType) { put("networkType", networkType); }

            public void setAccessNetwork(String accessNetwork) { put("accessNetwork", accessNetwork); }

            /**
             * Passes the builder's own JSON object, not a copy, so setters called after build
             * still change the built entry.
             */
            public BlockRecordEntry build() {
                return new BlockRecordEntry(fields);
            }
        }
    }
}
