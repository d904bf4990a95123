package com.sina.weibo.sdk.d;

import android.content.Context;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.net.e;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): posts a status through the Weibo web API. The service is not there, so each post fails at
 * once through the listener.
 */
public class c {
    public c(Context context, String appKey, b accessToken) {
    }

    /** Posts content (with latitude and longitude, empty when unknown). */
    public void a(String content, String lat, String lon, e listener) {
        if (listener != null) {
            listener.a(new com.sina.weibo.sdk.c.c("Weibo service not available"));
        }
    }
}
