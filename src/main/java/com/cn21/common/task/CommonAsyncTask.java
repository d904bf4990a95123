package com.cn21.common.task;

/**
 * A started AsyncTask with its parameter, progress and result types, as callers keep it.
 */
public interface CommonAsyncTask<Params, Progress, Result> extends CancelableTask {
}
