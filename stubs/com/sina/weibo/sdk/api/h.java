package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): a message to share: its text (aZj) and image (aZk).
 */
public class h {
    public TextObject aZj;
    public ImageObject aZk;
}
