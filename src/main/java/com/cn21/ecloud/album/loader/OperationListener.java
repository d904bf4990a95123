/*
 * Hooks for the start, exception, error and success of an operation.
 */
package com.cn21.ecloud.album.loader;

public interface OperationListener {
    void onStart();

    void onException(Exception e);

    void onError(Exception e);

    void onSuccess();
}
