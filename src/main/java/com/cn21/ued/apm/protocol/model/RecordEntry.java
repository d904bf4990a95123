package com.cn21.ued.apm.protocol.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of a report queue: the fields its builder set, sent as a JSON object.
 */
public class RecordEntry {

    protected final JSONObject fields;

    protected RecordEntry(JSONObject fields) {
        this.fields = fields;
    }

    public JSONObject toJson() {
        return fields;
    }

    /**
     * Base of the record builders: each setter puts one field.
     */
    public static class Builder {

        protected final JSONObject fields = new JSONObject();

        protected void put(String name, Object value) {
            try {
                fields.put(name, value);
            } catch (JSONException e) {
                // only non-finite numbers are refused; such a field is left out
            }
        }
    }
}
