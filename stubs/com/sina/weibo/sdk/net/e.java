package com.sina.weibo.sdk.net;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the outcome of a Weibo web request: onComplete(response) or a(error).
 */
public interface e {
    void onComplete(String response);

    void a(com.sina.weibo.sdk.c.c error);
}
