package com.sina.weibo.sdk.a;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the outcome of an authorisation: i(values) on success, a(error) on failure, onCancel().
 */
public interface c {
    void i(Bundle values);

    void a(com.sina.weibo.sdk.c.c error);

    void onCancel();
}
