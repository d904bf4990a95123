package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Sina Weibo SDK, which is not served (the code names it under short names): holds the handler for the Weibo app's answers.
 */
public final class e {

    private e() {
    }

    /** Receives the Weibo app's answer to a share request. */
    public interface a {
        void a(c response);
    }
}
