/*
 * Exercises TransferManager with ScriptedRequest, a TransferRequest that counts its attempts,
 * resets, cancels and kills and throws queued exceptions from execute. Tests either call the
 * manager directly without starting it, checking states and return codes, or start it with the
 * application and then resume tasks, which runs execute on the manager's threads; awaitEnd polls a
 * task's state until it reaches 4 or 5. The scripted failures decide how each run ends, and the
 * counters show how often the manager retried or reset. Each test's manager is shut down after the
 * test.
 */
package com.cn21.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.transfer.exception.TransferIOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The transfer engine the app's managers build on: task states under pause, resume and remove,
 * duplicate detection, and how a worker ends a task on success, on a server error, after a
 * restart-from-scratch reply, and after repeated I/O failures.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferEngineTest {

    /** A transfer whose attempts throw the queued failures in turn, then succeed. */
    static class ScriptedRequest implements TransferRequest {
        /**
         * Returned as both name and identity; two requests with equal identities count as
         * duplicates.
         */
        final String identity;
        final TransferItem item = new TransferItem(0) { };
        /**
         * Read on a worker thread inside execute under its own lock; the tests fill it before
         * adding the task.
         */
        final LinkedList<Exception> failures = new LinkedList<Exception>();
        /**
         * Atomic because these are incremented on a worker thread and read by the test thread.
         */
        final AtomicInteger attempts = new AtomicInteger();
        final AtomicInteger resets = new AtomicInteger();
        boolean alwaysFail;
        /**
         * Volatile because the manager sets these on its threads while the test thread polls them.
         */
        volatile boolean cancelled;
        volatile boolean killed;
        private HttpContext2 http;
        private LogCollector log;

        ScriptedRequest(String identity) {
            this.identity = identity;
        }

        @Override public TransferItem getItem() { return item; }
        @Override public String getName() { return identity; }
        @Override public String getIdentity() { return identity; }
        @Override public HttpContext2 getHttpContext() { return http; }
        @Override public void setHttpContext(HttpContext2 c) { http = c; }
        @Override public LogCollector getLogCollector() { return log; }
        @Override public void setLogCollector(LogCollector l) { log = l; }
        @Override public void prepare() { }
        @Override public void reset() { resets.incrementAndGet(); }
        @Override public void cancel() { cancelled = true; }
        @Override public void kill() { killed = true; }

        @Override
        public void execute() throws Exception {
            // The attempt is counted before its outcome is decided, so failed attempts count too.
            // alwaysFail takes precedence over the queue, each queued exception is thrown once,
            // and returning normally is success.
            attempts.incrementAndGet();
            synchronized (failures) {
                if (alwaysFail) throw new TransferIOException("disk");
                if (!failures.isEmpty()) throw failures.removeFirst();
            }
        }
    }

    /**
     * An anonymous subclass of TransferManager, built anew with each test instance.
     */
    private final TransferManager manager = new TransferManager() { };

    @After
    public void shutdown() {
        manager.shutdown();
    }

    private int awaitEnd(long id) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds, and returns as soon as the state is 4
        // or 5; on timeout it returns the task's current state, so the caller's assert reports it.
        for (int i = 0; i < 200; i++) {
            int state = manager.getTaskInfo(id).state;
            if (state == 4 || state == 5) return state;
            Thread.sleep(25);
        }
        return manager.getTaskInfo(id).state;
    }

    @Test
    public void pauseResumeRemoveAndDuplicates() {
        ScriptedRequest first = new ScriptedRequest("1|/sd/a.jpg");
        long id = manager.addTask(first);
        assertEquals(0, manager.getTaskInfo(id).state);  // added paused
        ScriptedRequest duplicate = new ScriptedRequest("1|/sd/a.jpg");
        // A second request with the same identity gets the first task's id and no new task is
        // made.
        assertEquals(id, manager.addTask(duplicate));
        assertTrue(duplicate.killed);  // dropped for good, so it can release what it holds
        assertFalse(first.killed);
        long other = manager.addTask(new ScriptedRequest("2|/sd/b.jpg"));
        assertNotEquals(id, other);
        // Two tasks: the duplicate was not added.
        assertEquals(2, manager.getAllTaskInfos().size());

        // No worker is started in this test, so resume and pause only change the task's state;
        // pausing also cancels the request.
        assertEquals(1, manager.resumeTask(id));
        assertEquals(0, manager.pauseTask(id));
        assertTrue(first.cancelled);
        // An unknown id gives 5 and not 1.
        assertEquals(5, manager.resumeTask(12345));

        assertTrue(manager.removeTask(id));
        assertTrue(first.killed);
        assertNull(manager.getTaskInfo(id));
        // A second remove of the same id returns false.
        assertFalse(manager.removeTask(id));
        assertEquals(1, manager.getAllTaskInfos().size());
    }

    @Test
    public void workerCompletesRestartsAndStopsOnServerError() throws Exception {
        manager.start(RuntimeEnvironment.getApplication(), 1);

        ScriptedRequest restart = new ScriptedRequest("restart");
        // Code 602 makes the manager reset the request and run it again: one failed attempt, one
        // reset, then a second attempt that succeeds and ends in 4.
        restart.failures.add(new ECloudResponseException("restart upload", 602));
        long restartId = manager.addTask(restart);
        manager.resumeTask(restartId);
        assertEquals(4, awaitEnd(restartId));
        assertEquals(2, restart.attempts.get());
        assertEquals(1, restart.resets.get());

        ScriptedRequest denied = new ScriptedRequest("denied");
        // PermissionDenied with 403 ends the task in 5 after a single attempt, without retry, and
        // the task info keeps the very exception thrown.
        ECloudResponseException error = new ECloudResponseException(ECloudResponseException.PermissionDenied, "no", 403);
        denied.failures.add(error);
        long deniedId = manager.addTask(denied);
        manager.resumeTask(deniedId);
        assertEquals(5, awaitEnd(deniedId));
        assertEquals(1, denied.attempts.get());
        assertEquals(error, manager.getTaskInfo(deniedId).error);

        // a failed task can be resumed and then completes
        manager.resumeTask(deniedId);
        // The queue is empty by now, so the second run succeeds.
        assertEquals(4, awaitEnd(deniedId));
    }

    @Test
    public void ioFailuresAreRetriedFiveTimesThenError() throws Exception {
        manager.start(RuntimeEnvironment.getApplication(), 1);
        ScriptedRequest broken = new ScriptedRequest("broken");
        broken.alwaysFail = true;
        long id = manager.addTask(broken);
        manager.resumeTask(id);
        assertEquals(5, awaitEnd(id));
        // Six attempts: the first and five retries, each throwing TransferIOException, which is
        // kept as the task's error.
        assertEquals(6, broken.attempts.get());
        assertTrue(manager.getTaskInfo(id).error instanceof TransferIOException);
    }

    @Test
    public void removingATaskThatWaitsToRetryKillsIt() throws Exception {
        manager.start(RuntimeEnvironment.getApplication(), 1);
        ScriptedRequest busy = new ScriptedRequest("busy");
        ECloudResponseException later = new ECloudResponseException("server busy", 601);
        // Code 601 with a waiting_time of 60000 ms in its bundle puts the task into waitReason 2,
        // a wait far longer than the test runs.
        later.getBundle().putLong("waiting_time", 60000);
        busy.failures.add(later);
        long id = manager.addTask(busy);
        manager.resumeTask(id);
        // The same 200 × 25 ms polling as awaitEnd, here for the wait reason.
        for (int i = 0; i < 200 && manager.getTaskInfo(id).waitReason != 2; i++) Thread.sleep(25);
        assertEquals(2, manager.getTaskInfo(id).waitReason);

        assertTrue(manager.removeTask(id));
        // The kill comes from the manager after removal, so the test polls for it; attempts stays
        // at 1, so the waiting task never ran again.
        for (int i = 0; i < 200 && !busy.killed; i++) Thread.sleep(25);
        assertTrue(busy.killed);  // removed for good, so its stored record and partial file go too
        assertEquals(1, busy.attempts.get());
    }
}
