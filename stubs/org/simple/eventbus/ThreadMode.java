package org.simple.eventbus;

/**
 * Stand-in for the simple EventBus library, which is not served: the thread a subscriber runs on.
 * MAIN posts to the main Looper, ASYNC runs on a background thread, POST runs in the posting thread.
 */
public enum ThreadMode {
    MAIN,
    ASYNC,
    POST
}
