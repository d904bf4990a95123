package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): text to share.
 */
public class TextObject {
    public String text;
}
