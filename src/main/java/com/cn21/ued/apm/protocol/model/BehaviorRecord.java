package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

/**
 * 行为记录: one page visit with the device state at its end.
 */
public class BehaviorRecord {

    /**
     * Package-private, so other code gets entries only through the builder.
     */
    public static class BehaviorRecordEntry extends RecordEntry {

        BehaviorRecordEntry(JSONObject fields) {
            super(fields);
        }

        public static BehaviorRecordBuilder newBuilder() {
            return new BehaviorRecordBuilder();
        }

        /**
         * The setters return nothing, so unlike the proto.request builders they cannot be chained;
         * each is a separate statement.
         */
        public static class BehaviorRecordBuilder extends RecordEntry.Builder {

            /**
             * Stored as a JSON number; the meaning of each value is set by the code that reads the
             * record.
             */
            public void setAppState(int appState) { put("appState", appState); }

            /**
             * The session and block start and end times are stored as plain long values, with no
             * check on their order.
             */
            public void setSessionStartTime(long time) { put("sessionStartTime", time); }

            public void setSessionEndTime(long time) { put("sessionEndTime", time); }

            public void setBlockStartTime(long time) { put("blockStartTime", time); }

            public void setBlockEndTime(long time) { put("blockEndTime", time); }

            public void setTimestamp(long timestamp) { put("timestamp", timestamp); }

            public void setDeviceId(String deviceId) { put("deviceId", deviceId); }

            public void setOs(String os) { put("os", os); }

            public void setTargetPage(String targetPage) { put("targetPage", targetPage); }

            public void setTarget(String target) { put("target", target); }

            public void setSession(String session) { put("session", session); }

            public void setNetworkType(String networkType) { put("networkType", networkType); }

            public void setAccessNetwork(String accessNetwork) { put("accessNetwork", accessNetwork); }

            /**
             * Stored under "crashStack" beside the page and network fields, so a crash can travel
             * in the same record as a visit.
             */
            public void setCrashStack(String crashStack) { put("crashStack", crashStack); }

            public void setTotalMemory(long totalMemory) { put("totalMemory", totalMemory); }

            public void setAppMemory(long appMemory) { put("appMemory", appMemory); }

            /**
             * Doubles such as CPU and memory usage go through the inherited put, like every other
             * field.
             */
            public void setCpuUsage(double cpuUsage) { put("cpuUsage", cpuUsage); }

            public void setMemoryUsage(double memoryUsage) { put("memoryUsage", memoryUsage); }

            /**
             * Hands the inherited fields to the new entry.
             */
            public BehaviorRecordEntry build() {
                return new BehaviorRecordEntry(fields);
            }
        }
    }
}
