package com.cn21.common.task;

/**
 * Something running that can be stopped: a request, a task, a download.
 */
public interface Cancelable {
    void cancel();
}
