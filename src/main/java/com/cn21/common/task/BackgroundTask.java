package com.cn21.common.task;

/**
 * An AsyncTask under the name some tasks extend; with no request manager it runs on its own.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends SimpleAsyncTask<Params, Progress, Result> {
}
