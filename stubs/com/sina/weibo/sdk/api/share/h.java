package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the request that shares a message (aZo) through the Weibo app.
 */
public class h {
    public String transaction;
    public com.sina.weibo.sdk.api.h aZo;
}
