/*
 * Turns key-path log attributes into JSON text. One form holds the context with the current
 * session and server time, the other the path and operator. Both pass on JSONException from
 * org.json.
 */
package com.cn21.ued.apm.util;

import com.cn21.ued.apm.state.GlobalState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attributes of a key path log: where it happened and what was done.
 */
final class PayloadEncoder {

    static String encodeBase(String context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("context", context);
        // A null session leaves the key out, because JSONObject.put with a null value removes the
        // key.
        json.put("session", GlobalState.sessionId);
        json.put("time", CommonUtils.getServerTimeMillis());
        return json.toString();
    }

    static String encodeOperator(String path, String operator) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("operator", operator);
        return json.toString();
    }
}
