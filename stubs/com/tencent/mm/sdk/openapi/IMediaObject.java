package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: the content of a shared message.
 */
public interface IMediaObject {
}
