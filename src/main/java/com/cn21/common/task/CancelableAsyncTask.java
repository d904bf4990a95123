package com.cn21.common.task;

/**
 * A started AsyncTask, as callers keep it to cancel it later.
 */
public interface CancelableAsyncTask extends CancelableTask {
}
