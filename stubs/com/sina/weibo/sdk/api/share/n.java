package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): J() makes the share entry. It reports the Weibo app as not installed and sends nothing.
 */
public final class n {

    private n() {
    }

    public static f J(Context context, String appKey) {
        return new f() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean Um() {
                return false;
            }

            @Override
            public boolean a(Activity activity, h request) {
                return false;
            }

            @Override
            public boolean a(Intent intent, e.a handler) {
                return false;
            }
        };
    }
}
