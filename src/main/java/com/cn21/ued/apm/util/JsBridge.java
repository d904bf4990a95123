package com.cn21.ued.apm.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The "uxsdklibrary" object of web pages: the data the app gave and custom events.
 */
final class JsBridge {

    private final Context context;
    private final JSONObject data;

    JsBridge(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    @JavascriptInterface
    public String getData() {
        return data == null ? "{}" : data.toString();
    }

    /**
     * @param params a JSON object of string values, or null
     */
    @JavascriptInterface
    public void trackEvent(String eventId, String params) {
        Map<String, String> attrs = new HashMap<String, String>();
        if (params != null) {
            try {
                JSONObject json = new JSONObject(params);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    attrs.put(key, json.optString(key));
                }
            } catch (Exception e) {
                // the event is kept without its attributes
            }
        }
        UxSdk.trackCustomKVEvent(context, eventId, attrs, null);
    }
}
