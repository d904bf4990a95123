package com.cn21.common.task;

/**
 * An AsyncTask that runs on its own, with no request manager.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends SimpleAsyncTask<Params, Progress, Result> {
}
