package com.cn21.common.task;

/**
 * CancelableTask under the spelling some callers use.
 */
public interface CancellableTask extends CancelableTask {
}
