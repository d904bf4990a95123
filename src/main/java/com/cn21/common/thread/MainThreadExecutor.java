/*
 * A single lazily created Executor whose execute and post both hand the runnable to a Handler on
 * the main looper, so work given from any thread runs later on the main thread, in posting order.
 */
package com.cn21.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs posted work on the main thread.
 */
public final class MainThreadExecutor implements Executor {
    private static MainThreadExecutor sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static synchronized MainThreadExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new MainThreadExecutor();
        }
        return sInstance;
    }

    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
