package com.sina.weibo.sdk.d.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the error a Weibo web request answers with; bcd is its error code.
 */
public class a {
    public String bcd;

    /** Reads an error answer; gives null when the text is no JSON error. */
    public static a gi(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            a error = new a();
            error.bcd = object.optString("error_code", null);
            return error;
        } catch (JSONException e) {
            return null;
        }
    }
}
