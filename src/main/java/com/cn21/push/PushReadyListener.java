/*
 * Callback with a single onReady method that takes no arguments.
 */
package com.cn21.push;

public interface PushReadyListener {
    public void onReady();
}
