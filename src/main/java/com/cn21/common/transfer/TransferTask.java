package com.cn21.common.transfer;

import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.transfer.TransferItem;
import com.cn21.transfer.TransferRequest;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * Base of the upload and download tasks. The TransferManager prepares and executes it on a
 * transfer thread; doTask does the transfer and checks isCancelled between steps. cancel()
 * stops the current attempt (a pause), kill() ends the task for good.
 */
public abstract class TransferTask implements TransferRequest {

    /** Identity of the transfer: equal keys of the same item type are one transfer. */
    protected String taskKey;

    protected volatile boolean mbCancelled = false;

    private boolean mbKilled = false;

    private HttpContext2 httpContext;

    private LogCollector logCollector;

    /**
     * The item the task transfers, which the manager reports progress from.
     */
    public abstract TransferItem getTaskContext();

    @Override
    public abstract String getName();

    protected abstract void doTask() throws Exception;

    /**
     * Called when a retry must start over; subclasses drop what the server gave them.
     */
    protected void onReset() {
    }

    @Override
    public TransferItem getItem() {
        return getTaskContext();
    }

    @Override
    public String getIdentity() {
        return taskKey;
    }

    @Override
    public synchronized HttpContext2 getHttpContext() {
        return httpContext;
    }

    @Override
    public synchronized void setHttpContext(HttpContext2 httpContext) {
        this.httpContext = httpContext;
    }

    @Override
    public synchronized LogCollector getLogCollector() {
        return logCollector;
    }

    @Override
    public synchronized void setLogCollector(LogCollector logCollector) {
        this.logCollector = logCollector;
    }

    /**
     * A paused task runs again after resume, so each attempt starts uncancelled unless killed.
     */
    @Override
    public synchronized void prepare() {
        if (!mbKilled) {
            mbCancelled = false;
        }
    }

    @Override
    public void execute() throws Exception {
        if (isCancelled()) {
            throw new CancellationException();
        }
        doTask();
    }

    @Override
    public void reset() {
        onReset();
    }

    @Override
    public synchronized void cancel() {
        mbCancelled = true;
    }

    public boolean isCancelled() {
        return mbCancelled;
    }

    @Override
    public void kill() {
        synchronized (this) {
            mbKilled = true;
        }
        cancel();
    }

    public synchronized boolean isKilled() {
        return mbKilled;
    }

    /**
     * Whether the transfer can go on from where it stopped; it can unless a subclass knows better.
     */
    public boolean checkResumable() throws IOException {
        return true;
    }
}
