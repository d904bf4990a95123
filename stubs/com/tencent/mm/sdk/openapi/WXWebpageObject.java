package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: a web page to share, by URL.
 */
public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;
}
