package com.cn21.common.task;

import java.util.concurrent.Executor;

/**
 * A task that a TaskManager tracks from execute until it finishes, so that the manager can cancel
 * it with the rest (an activity's requests when it is destroyed). The manager may be null.
 */
public abstract class BaseTask<Params, Progress, Result> extends BackgroundTask<Params, Progress, Result> {
    private final TaskManager mTaskManager;

    public BaseTask() {
        this(null);
    }

    public BaseTask(TaskManager manager) {
        mTaskManager = manager;
    }

    @Override
    public AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        if (mTaskManager != null) {
            mTaskManager.add(this);
        }
        return super.executeOnExecutor(executor, params);
    }

    @Override
    protected void finish(Result result) {
        if (mTaskManager != null) {
            mTaskManager.remove(this);
        }
        super.finish(result);
    }
}
