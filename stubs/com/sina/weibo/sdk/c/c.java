package com.sina.weibo.sdk.c;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): the exception a Weibo request fails with.
 */
public class c extends RuntimeException {
    public c(String message) {
        super(message);
    }
}
