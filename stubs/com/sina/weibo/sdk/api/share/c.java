package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the Weibo app's answer to a share request (errCode 0 OK, 1 cancelled, 2 failed).
 */
public class c {
    public int errCode;
}
