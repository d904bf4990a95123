package com.cn21.common.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on an executor and hands progress and the result to the main thread, as
 * android.os.AsyncTask does. cancel() marks the task: a task not yet running skips
 * doInBackground, and a cancelled task gets onCancelled(result) instead of onPostExecute.
 * Subclasses that hold connections override cancel() to abort them as well.
 */
public abstract class AsyncTask<Params, Progress, Result> implements CancellableTask, CancelableAsyncTask,
        CommonAsyncTask<Params, Progress, Result>, AbstractAsyncTask<Params, Progress, Result> {

    private static Handler sHandler;

    private final AtomicBoolean mStarted = new AtomicBoolean(false);
    private volatile boolean mCancelled = false;

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * Runs on the default serial executor, one task after another.
     */
    public AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR, params);
    }

    /**
     * Runs on the given executor with no parameters.
     */
    public AsyncTask<Params, Progress, Result> execute(Executor executor) {
        return executeOnExecutor(executor);
    }

    public AsyncTask<Params, Progress, Result> executeOn(Executor executor, Params... params) {
        return executeOnExecutor(executor, params);
    }

    /**
     * Calls onPreExecute on the calling thread, then queues doInBackground on the executor. A
     * task runs once only.
     */
    public AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (!mStarted.compareAndSet(false, true)) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        onPreExecute();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                try {
                    if (!mCancelled) {
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        result = doInBackground(params);
                    }
                } catch (RuntimeException e) {
                    mCancelled = true;
                    throw e;
                } catch (Error e) {
                    mCancelled = true;
                    throw e;
                } finally {
                    postResult(result);
                }
            }
        });
        return this;
    }

    private void postResult(final Result result) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
    }

    /**
     * Called on the main thread when the work has ended, whether cancelled or not.
     */
    protected void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
    }

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    /**
     * Called from doInBackground, or from a listener the work reports to; onProgressUpdate gets
     * the values on the main thread unless the task is cancelled.
     */
    public final void publishProgress(final Progress... values) {
        if (!isCancelled()) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return mCancelled;
    }
}
