package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.c;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the sign-in handler. Weibo is not there, so an authorisation fails at once.
 */
public class a {
    public a(Activity activity, a_2 authInfo) {
    }

    /** Starts an authorisation; the stand-in reports the failure to listener. */
    public void a(c listener) {
        if (listener != null) {
            listener.a(new com.sina.weibo.sdk.c.c("Weibo is not installed"));
        }
    }

    /** Takes the authorisation's activity result; the stand-in has none to take. */
    public void b(int requestCode, int resultCode, Intent data) {
    }
}
