/*
 * Two-method listener: onError receives the exception, and onComplete takes no arguments.
 */
package com.cn21.ued.apm.listener;

/**
 * 回调接口
 */
public interface Callback {

    void onError(Exception e);

    void onComplete();
}
