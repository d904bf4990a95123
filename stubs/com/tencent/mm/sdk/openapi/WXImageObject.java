package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK, which is not served: an image to share, by local path.
 */
public class WXImageObject implements IMediaObject {
    public String imagePath;
}
