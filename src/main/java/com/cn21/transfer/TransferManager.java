/*
 * Runs transfer requests on a fixed pool of worker threads and tracks them as TaskEntry objects in
 * the shared tasks list. addTask rejects duplicates and stores new tasks paused; resumeTask makes
 * one pending, and each worker in transferLoop claims the first pending, unclaimed task under the
 * tasks lock, runs it with retries, then reports through the onTask hooks. Idle workers block on
 * the manager's wakeSignal, which resume, pause, remove and shutdown open so that workers rescan.
 * start must run before any task executes, and shutdown pauses and drops every task before letting
 * the workers exit.
 */
package com.cn21.transfer;

import android.content.Context;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.transfer.DownloadContext;
import com.cn21.ecloud.transfer.NetworkChecker;
import com.cn21.ecloud.transfer.exception.TransferIOException;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TransferManager {

    /**
     * Shared by all managers and only advanced inside nextTaskId under the class lock. The
     * first id is 1.
     */
    private static long nextId = 0;

    /**
     * Guarded by its own monitor: every scan or change of the list, and each threadId write,
     * happens inside synchronized (tasks).
     */
    protected ArrayList<TaskEntry> tasks = new ArrayList<TaskEntry>(16);

    private ExecutorService executor;

    /**
     * Checked by workers when they find no task or wake up; once it is set, idle workers leave
     * transferLoop instead of blocking again.
     */
    private boolean shutdownRequested = false;

    /**
     * Closed by a worker that finds nothing runnable, and opened after any change that could make
     * a task runnable or end the loop.
     */
    protected ConditionVariable wakeSignal = new ConditionVariable(false);

    // state: 0 paused, 1 pending, 2 running, 3 cancelling, 4 completed, 5 error
    public static class TaskEntry implements Runnable {

        public int type;
        public long id;
        /**
         * 0 means no worker owns the task; a worker writes its own thread id here under the tasks
         * lock before running it.
         */
        public long threadId = 0;
        public TransferRequest request;
        public int state;
        public String name;

        public TransferItem item;
        public Throwable error = null;
        //传输线程等待原因 (-1: none, 1: network, 2: platform)
        public int waitReason = -1;

        /**
         * Per-task signal, closed before a retry wait and opened by resume, pause, kill and
         * NetworkListener so that the wait ends early.
         */
        ConditionVariable wakeSignal = new ConditionVariable(false);

        /**
         * Registered with NetworkChecker only during a network wait, so that host availability
         * opens wakeSignal.
         */
        private NetworkChecker.HostCallback networkListener = new NetworkListener(this);

        /**
         * New tasks start paused (state 0), so nextRunnableTask skips them until resume makes them
         * pending.
         */
        TaskEntry(long id, TransferRequest request) {
            this.id = id;
            this.request = request;
            this.state = 0;
            this.item = request.getItem();
            this.type = item.getType();
            this.name = request.getName();

            request.setHttpContext(new HttpContext2());
            item.setEndpoint(request.getHttpContext());
        }

        public final boolean isPaused() {
            return 0 == state;
        }

        public final boolean isPending() {
            return 1 == state;
        }

        public final boolean isRunning() {
            return 2 == state;
        }

        public final boolean isCompleted() {
            return 4 == state;
        }

        public final boolean isCancelling() {
            return 3 == state;
        }

        public final boolean isError() {
            return 5 == state;
        }

        /**
         * Only paused or errored tasks become pending; the signal opens in every case, so a
         * running task waiting between retries wakes and retries at once.
         */
        public void resume() {
            synchronized (this) {
                if (isPaused() || isError()) {
                    state = 1;
                    error = null; //清除错误
                }
            }
            wakeSignal.open();
        }

        /**
         * Cancelling the request makes execute in run return; run then finds state 0, records no
         * error and leaves its loop.
         */
        public void pause() {

            synchronized (this) {
                if (isPending() || isRunning()) {
                    state = 0;
                    if (request != null) {
                        request.cancel();
                    }
                }
            }

            wakeSignal.open();
        }

        /**
         * Completed and already-cancelling tasks are left alone; a task that is not running has
         * request.kill called here, outside the task lock.
         */
        public void kill() {
            boolean kill = false;
            synchronized (this) {
                if (!isCompleted() && !isCancelling()) {
                    boolean running = isRunning();

                    state = 3;
                    if (request != null) {
                        request.cancel();
                    }
                    // a running task is killed by its own transfer thread
                    if (!running)
                        kill = true;
                }
            }
            if (kill) {
                request.kill();
            }
            wakeSignal.open();
        }

        /**
         * Only a pending task starts, so a paused task or a second call returns at once. Success
         * ends in state 4; a cancellation, or a state change by pause or kill, ends with no error.
         * A retryable error allows up to six attempts: tryCount reaches 5 on the sixth failure and
         * the task ends in state 5.
         */
        @Override
        public void run() {
            int tryCount = 0;
            boolean needRetry;
            synchronized (this) {
                if (!isPending()) {
                    return;
                }
                state = 2;
                waitReason = -1;
            }

            do {
                Exception ex = null;
                // Cleared on each pass, so a failure from an earlier attempt does not count when
                // this attempt succeeds or is cancelled.
                error = null;

                synchronized (this) {
                    state = 2;
                    waitReason = -1;
                }

                try {
                    request.prepare();
                    request.execute();
                } catch (Exception e) {
                    ex = e;
                    Logger2.d(this.getClass().getSimpleName(), "Transfer Ex ", e);
                }

                boolean kill = false;

                // The outcome depends on the state, because pause or kill may have changed it
                // while execute was running.
                synchronized (this) {
                    if (isRunning()) {
                        if (ex == null) {
                            state = 4;
                        } else if (ex instanceof CancellationException) { // cancelled, no error recorded
                        } else {
                            error = ex;
                        }
                    } else if (isCancelling()) {
                        kill = true;
                    }
                }

                if (kill) {
                    this.request.kill();
                }

                // error stays null on success, on CancellationException and when the state moved
                // away from running, so all of these end the loop here.
                if (error == null) {
                    break;
                } else if (tryCount >= 5) {
                    synchronized (this) {
                        state = 5;
                        break;
                    }
                } else {
                    //关闭信号
                    wakeSignal.close();
                }

                // handle exception
                if (error instanceof ECloudResponseException) {
                    needRetry = true;
                    tryCount++;

                    ECloudResponseException e = (ECloudResponseException) error;

                    // 600 retries at once, 602 resets the request first, 601 waits for the
                    // server's waiting_time in milliseconds (0 or absent retries at once), and any
                    // other code ends without a retry.
                    int statusCode = e.getStatusCode();
                    if (statusCode == 600) {
                        // Do nothing here, just retry
                    } else if (statusCode == 602) {
                        request.reset();
                    } else if (statusCode == 601) {
                        // wait and retry
                        Bundle extInfo = e.getBundle();
                        long waitTime = 0;
                        if(extInfo != null) {
                            waitTime = extInfo.getLong("waiting_time", 0);
                        }

                        //需要等待对方提供waitTime
                        if (waitTime != 0) {
                        	Logger2.d("transfer handle", "平台要求，进入等待，等待时间(毫秒)=" + waitTime);
                            waitReason = 2;
                            // A timed wait; pause, kill or resume opening the signal ends it
                            // early.
                            wakeSignal.block(waitTime);
                            Logger2.d("transfer handle", "结束等待");
                        }
                    } else {
                        needRetry = false;
                    }
                } else if (isNetworkError(error)) {
                    needRetry = true;
                    tryCount++;

                    //修改等待原因为网络错误
                    waitReason = 1;

                    // wait and retry later
                    HttpContext2 ctx = request.getHttpContext();

                    // With a known host, the task waits with no timeout until NetworkChecker
                    // reports the host reachable or the task is paused, killed or resumed; without
                    // a host it waits up to 5 seconds.
                    if (ctx != null && !TextUtils.isEmpty(ctx.getHost())) {

                        NetworkChecker.getInstance().registerHost(ctx.getHost(), ctx.getPort(), networkListener);

                        // 等待网络检测的回调
                        Logger2.d("transfer handle", "网络错误，进入等待，直到被唤醒");
                        wakeSignal.block();

                        // Unregistered after every wake, so the listener stays attached only for
                        // this wait.
                        NetworkChecker.getInstance().unregisterHost(ctx.getHost(), ctx.getPort(), networkListener);
                        Logger2.d("transfer handle", "结束等待");
                    } else {
                        // just sleep a little while
                        long sleepTime = 1000 * 5;
                        Logger2.d("transfer handle", "网络错误，进入等待，时间=" + sleepTime);
                        wakeSignal.block(sleepTime);
                        Logger2.d("transfer handle", "结束等待");

                    }
                } else if (error instanceof TransferIOException) {
                    needRetry = true;
                    tryCount++;

                    // Do nothing here, just retry
                } else {
                    needRetry = false;
                }

                // After any wait, a task that was paused or cancelled meanwhile stops retrying; a
                // cancelled one has its request killed here, because kill leaves that to this
                // thread.
                boolean stop = false;
                synchronized (this) {
                    if (state != 2) {
                        Logger2.d("transfer handle", "等待之后状态发生改变，结束重试");
                        kill = isCancelling();
                        stop = true;
                    }
                }
                if (stop) {
                    if (kill) {
                        this.request.kill();
                    }
                    break;
                }

                // A non-retryable error leaves state 5 with error set, so resume can make the task
                // pending again.
                synchronized (this) {
                    if (!needRetry) {
                        state = 5;
                    }
                }

                Logger2.d("transfer handle", "needRetry = " + needRetry + " and tryCount = " + tryCount);

            } while (needRetry);
        }
    }

    protected TransferManager() {
    }

    /**
     * Each of the threadNumber pool threads runs one TransferWorker loop, so at most threadNumber
     * tasks transfer at once.
     */
    public void start(Context context, int threadNumber) {
        executor = Executors.newFixedThreadPool(threadNumber);

        // start transfer threads
        for (int i = 0; i < threadNumber; ++i) {
            executor.execute(new TransferWorker(this));
        }
    }

    /**
     * Pausing cancels running requests so that workers return from run, clearing the list leaves
     * nothing to claim, and opening the signal lets blocked workers see shutdownRequested and
     * exit; executor.shutdown does not interrupt running workers.
     */
    public void shutdown() {
        shutdownRequested = true;

        synchronized (tasks) {
            for (TaskEntry task : tasks) {
                task.pause();
            }
            tasks.clear();
        }

        wakeSignal.open();

        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * The task leaves the list before kill, so no worker can claim it afterwards; kill and
     * onTaskRemoved run outside the tasks lock. Returns false when no task has this id.
     */
    public boolean removeTask(long taskId) {
        int taskIndex = 0;
        boolean removed = false;
        TaskEntry task = null;

        synchronized (tasks) {
            for (TaskEntry t : tasks) {
                if (taskId == t.id) {
                    task = t;
                    break;
                }

                ++taskIndex;
            }

            if (null != task) {
                tasks.remove(taskIndex);
            }
        }

        if (task != null) {
            task.kill();
            wakeSignal.open();
            removed = true;

            onTaskRemoved(task);
        }

        return removed;
    }

    /**
     * Returns the state after resume, e.g. 1 for a paused or errored task; 5 also means that no
     * task has this id.
     */
    public int resumeTask(long taskId) {
        int state = 5;
        TaskEntry task = null;

        synchronized (tasks) {
            task = findTask(taskId);
        }

        if (task != null) {
        	Logger2.d("resume", "Transfer task resume. id=" + taskId);
            task.resume();
            wakeSignal.open();
            state = task.state;
        }

        return state;
    }

    /**
     * Returns 0 once a pending or running task is paused; 5 also means that no task has this id.
     */
    public int pauseTask(long taskId) {
        int state = 5;
        TaskEntry task = null;
        synchronized (tasks) {
            task = findTask(taskId);
        }

        if (task != null) {
        	Logger2.d("pause", "Transfer task pause. id=" + taskId);
            task.pause();
            wakeSignal.open();
            state = task.state;
        }

        return state;
    }

    /**
     * Copies id, state, name, error and waitReason as they are now, while item is the same
     * TransferItem the task keeps updating, so progress read from it stays current; returns null
     * for an unknown id.
     */
    public TaskInfo2 getTaskInfo(long taskId) {
        TaskEntry task;

        synchronized (tasks) {
            task = findTask(taskId);
        }

        return (task != null) ? new TaskInfo2(task.id, task.state, task.name, task.item, task.error, task.waitReason) : null;
    }

    public List<TaskInfo2> getAllTaskInfos() {
        synchronized (tasks) {

            ArrayList<TaskInfo2> taskInfos = new ArrayList<TaskInfo2>(tasks.size());
            for (TaskEntry task : tasks) {

                taskInfos.add(new TaskInfo2(task.id, task.state, task.name, task.item, task.error, task.waitReason));
            }

            return taskInfos;
        }
    }

    /**
     * Linear scan; callers hold the tasks lock.
     */
    private TaskEntry findTask(long taskId) {
        for (TaskEntry task : tasks) {
            if (taskId == task.id) {
                return task;
            }
        }
        return null;
    }

    /**
     * Also true whenever the device has no network, whatever the exception.
     */
    private static boolean isNetworkError(Throwable t) {
        return t != null && (!NetworkUtils.isNetworkAvailable(ApplicationEx.application) ||
                NetworkUtils.isNetworkException(t));
    }
    
    private final long nextTaskId() {
    	synchronized (TransferManager.class) {
    		return ++nextId;
    	}
    }

    /**
     * The caller must hold the tasks lock; taking the first pending task no worker owns makes
     * tasks start in list order.
     */
    protected TaskEntry nextRunnableTask() {
        Iterator<TaskEntry> iterator = null;
        for (iterator = tasks.iterator(); iterator.hasNext(); ) {
            TaskEntry task = iterator.next();
            if (task != null && 0 == task.threadId && task.isPending()) {
                return task;
            }
        }

        return null;
    }

    /**
     * Hooks run outside the tasks lock, on the caller's thread or a worker thread; they do nothing
     * here.
     */
    protected void onTaskAdded(TaskEntry task) {
    }

    protected void onTaskCompleted(TaskEntry task) {
    }

    protected void onTaskStarted(TaskEntry task) {
    }

    protected void onTaskUnfinished(TaskEntry task) {
    }

    protected void onTaskRemoved(TaskEntry task) {
    }

    /**
     * Run only by TransferWorker. Claiming a task and closing the signal happen in one locked
     * block, so a worker either takes a task or goes to sleep. Only state 4 reaches
     * onTaskCompleted; paused, cancelled and failed tasks go to onTaskUnfinished, and the finally
     * block frees threadId even if run or a hook throws, so a resumed task can be claimed again.
     */
    final void transferLoop() {
        Logger2.d("transferLoop", "Transfer loop started");

        do {
            TaskEntry task = null;
            //没有可运行的任务时，关闭信号等待唤醒
            synchronized (tasks) {
                task = nextRunnableTask();
                if (task != null) {
                    task.threadId = Thread.currentThread().getId();
                } else {
                    wakeSignal.close();
                }
            }

            if (task != null) {
                try {
                    onTaskStarted(task);

                    // do download or upload
                    task.run();

                    if (task.isCompleted()) {
                        onTaskCompleted(task);
                    } else {
                        onTaskUnfinished(task);
                    }
                } finally {
                    synchronized (tasks) {
                        task.threadId = 0;
                    }
                }
            } else {
                if (!shutdownRequested) { //非shutdown的情况下，等待
                    wakeSignal.block();
                    if (shutdownRequested) { //唤醒后若已请求shutdown，线程结束运行。
                        break;
                    }
                } else {
                    break;
                }
            }

        } while (true);

        Logger2.d("transferLoop", "Transfer loop shutdown");
    }

    /**
     * A request with the same type and identity as an existing task returns the existing id and is
     * killed. The existing download only gets its shareId and downloadType updated.
     */
    protected long addTask(TransferRequest request) {
    	TransferItem item = request.getItem();
    	long taskId;
    	TaskEntry task;
    	
        synchronized (tasks) {
        	
            // 任务重复检查
            for (TaskEntry t : tasks) {
            	// Duplicates match on item type and equal identity, so the new request's
            	// getIdentity must not return null.
            	if (item.getType() == t.type 
            			&& request.getIdentity().equals(t.request.getIdentity())) {
            		
            		if (item instanceof DownloadContext
        					&& t.item instanceof DownloadContext) {
        				((DownloadContext) t.item).setShareId(((DownloadContext) item).getShareId());
                		((DownloadContext) t.item).setDownloadType(((DownloadContext) item).getDownloadType());
        			}
            		// The duplicate never becomes a task: kill it so it drops its own stored record.
            		request.kill();
            		return t.id;                
                }
            }
            
            // Ids come from the shared counter; the new task starts paused, and onTaskAdded runs
            // after the lock is released.
            taskId = nextTaskId();
            task = new TaskEntry(taskId, request);
            tasks.add(task);
        }
        
        onTaskAdded(task);
        
        return taskId;
    }

}
