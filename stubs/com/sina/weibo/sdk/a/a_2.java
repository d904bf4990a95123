package com.sina.weibo.sdk.a;

import android.content.Context;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the app's key, redirect URL and scope for an authorisation.
 */
public class a_2 {
    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
