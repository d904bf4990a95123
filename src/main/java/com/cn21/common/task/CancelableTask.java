package com.cn21.common.task;

/**
 * A started task, as callers keep it to cancel it later.
 */
public interface CancelableTask extends Cancelable {
    boolean isCancelled();
}
