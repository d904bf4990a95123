/*
 * Wraps a ready JSON object as a record entry and adds nothing to what RecordEntry does.
 */
package com.cn21.ued.apm.protocol.model;

import org.json.JSONObject;

public class ScreenshotRecord {

    public static class ScreenshotRecordEntry extends RecordEntry {

        public ScreenshotRecordEntry(JSONObject fields) {
            super(fields);
        }
    }
}
