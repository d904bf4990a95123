/*
 * Builds one device-state entry as a JSON object through a chained builder. The entry keeps that
 * object for SessionData, in the same package, to place into a session request.
 */
package com.cn21.ued.apm.proto.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device state sent with a session request.
 */
public class BehaviorRecord {

    public static class Entry {

        /**
         * Package-visible so that SessionData.Builder can put this object straight into its
         * behaviorRecords array.
         */
        final JSONObject fields;

        /**
         * Package-private, so outside this package entries come only from the builder.
         */
        Entry(JSONObject fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            private final JSONObject fields = new JSONObject();

            /**
             * Under org.json, a null value removes the key, so setting null leaves the field out.
             */
            private Builder put(String name, Object value) {
                try {
                    fields.put(name, value);
                } catch (JSONException e) {
                    // a non-finite number is left out
                }
                return this;
            }

            public Builder setDeviceId(String deviceId) { return put("deviceId", deviceId); }

            public Builder setOsName(String osName) { return put("osName", osName); }

            /**
             * Numbers go in as numbers, so the timestamp stays a JSON number and not a string.
             */
            public Builder setTimestamp(long timestamp) { return put("timestamp", timestamp); }

            public Builder setCurrentNetwork(String network) { return put("currentNetwork", network); }

            public Builder setBatteryState(int state) { return put("batteryState", state); }

            public Builder setNetworkName(String name) { return put("networkName", name); }

            public Builder setAvailableMemory(long memory) { return put("availableMemory", memory); }

            public Builder setProcessMemory(long memory) { return put("processMemory", memory); }

            public Builder setAverageCpuLoad(double load) { return put("averageCpuLoad", load); }

            public Builder setTotalCpuLoad(double load) { return put("totalCpuLoad", load); }

            /**
             * The entry gets the builder's own object, not a copy, so later setter calls on this
             * builder change entries already built.
             */
            public Entry build() {
                return new Entry(fields);
            }
        }
    }
}
