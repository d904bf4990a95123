package com.cn21.common.task;

/**
 * An AsyncTask under the name some tasks extend; with no request manager it runs on its own.
 */
public abstract class SimpleAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
