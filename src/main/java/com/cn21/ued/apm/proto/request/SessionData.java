/*
 * Builds the session request as one JSON object through a chained builder. Behaviour entries are
 * gathered into a JSON array that build adds under "behaviorRecords", and toByteArray turns the
 * result into UTF-8 bytes for sending.
 */
package com.cn21.ued.apm.proto.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The session request: the app and device description with the behaviour records, sent as UTF-8
 * JSON.
 */
public class SessionData {

    public static class Request {

        /**
         * Shared with the builder that made it, not copied.
         */
        private final JSONObject fields;

        Request(JSONObject fields) {
            this.fields = fields;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Serializes on each call, so the bytes reflect the object as it is at that moment.
         */
        public byte[] toByteArray() {
            try {
                return fields.toString().getBytes("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                // Every Java runtime must support UTF-8, so this branch is not reached in
                // practice.
                throw new IllegalStateException(e);
            }
        }

        public static class Builder {

            private final JSONObject fields = new JSONObject();
            /**
             * Filled by addAllBehaviorRecords and attached only in build; until build, the fields
             * hold no records.
             */
            private final JSONArray behaviorRecords = new JSONArray();

            /**
             * A null value removes the key under org.json, and a NaN or infinite double is dropped
             * by the catch.
             */
            private Builder put(String name, Object value) {
                try {
                    fields.put(name, value);
                } catch (JSONException e) {
                    // a non-finite number is left out
                }
                return this;
            }

            public Builder setPlatform(int platform) { return put("platform", platform); }

            public Builder setLatitude(double latitude) { return put("latitude", latitude); }

            public Builder setLongitude(double longitude) { return put("longitude", longitude); }

            public Builder setMemoryUsage(double usage) { return put("memoryUsage", usage); }

            public Builder setAppId(String appId) { return put("appId", appId); }

            public Builder setUserId(String userId) { return put("userId", userId); }

            public Builder setImei(String imei) { return put("imei", imei); }

            public Builder setImsi(String imsi) { return put("imsi", imsi); }

            public Builder setFirstLaunchTime(long time) { return put("firstLaunchTime", time); }

            public Builder setAppChannel(String channel) { return put("appChannel", channel); }

            public Builder setSdkVersion(String version) { return put("sdkVersion", version); }

            public Builder setOsVersion(String version) { return put("osVersion", version); }

            public Builder setManufacturer(String manufacturer) { return put("manufacturer", manufacturer); }

            public Builder setModel(String model) { return put("model", model); }

            public Builder setNetworkOperator(String operator) { return put("networkOperator", operator); }

            public Builder setDeviceName(String name) { return put("deviceName", name); }

            public Builder setSimOperator(String operator) { return put("simOperator", operator); }

            public Builder setResolution(String resolution) { return put("resolution", resolution); }

            public Builder setLanguage(String language) { return put("language", language); }

            public Builder setCarrierName(String name) { return put("carrierName", name); }

            public Builder setCpuUsage(double usage) { return put("cpuUsage", usage); }

            /**
             * Each entry's JSON object goes in by reference, so later edits through that entry's
             * builder show up in the request. An empty list still yields "behaviorRecords": [],
             * and a null list throws NullPointerException in the loop.
             */
            public Builder addAllBehaviorRecords(List<BehaviorRecord.Entry> records) {
                for (BehaviorRecord.Entry record : records) {
                    behaviorRecords.put(record.fields);
                }
                return this;
            }

            /**
             * Reuses the same object and array, so records added after build still appear. A
             * second build returns another Request over the same fields.
             */
            public Request build() {
                put("behaviorRecords", behaviorRecords);
                return new Request(fields);
            }
        }
    }
}
