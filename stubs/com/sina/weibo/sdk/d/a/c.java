package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): one posted status; id is its id.
 */
public class c {
    public String id;

    /** Reads a status; gives null when the text is no JSON object. */
    public static c gj(String json) {
        if (json == null) {
            return null;
        }
        try {
            c status = new c();
            status.id = new JSONObject(json).optString("id");
            return status;
        } catch (JSONException e) {
            return null;
        }
    }
}
