/*
 * Wraps a ready JSON object as a record entry and adds nothing to what RecordEntry does.
 */
package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

public class ResourceRecord {

    public static class ResourceRecordEntry extends RecordEntry {

        public ResourceRecordEntry(JSONObject fields) {
            super(fields);
        }
    }
}
