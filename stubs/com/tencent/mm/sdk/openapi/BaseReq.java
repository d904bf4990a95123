package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: a request to or from WeChat.
 */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
