package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the entry to the Weibo app for sharing. Um() tells whether the app is installed.
 */
public interface f {
    boolean registerApp();

    boolean Um();

    boolean a(Activity activity, h request);

    boolean a(Intent intent, e.a handler);
}
