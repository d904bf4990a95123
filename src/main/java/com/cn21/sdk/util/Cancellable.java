package com.cn21.sdk.util;

import com.cn21.common.task.Cancelable;

/**
 * A request that can be cancelled and asked whether it was.
 */
public interface Cancellable extends Cancelable {
    boolean isCancelled();
}
