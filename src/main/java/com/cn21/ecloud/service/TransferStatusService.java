/*
 * Singleton that polls the personal, home and corporate transfer managers every 3 seconds on its
 * own HandlerThread. When a space's counts change, it broadcasts a TransferStatusBean with
 * running, paused and failed counts. start fetches the personal manager from TransferRegistry and
 * schedules StatusPoller, which reschedules itself. stop cancels polling and clears cached status
 * and managers. The last status per space sits in static fields that getStatusBean hands to any
 * caller.
 */
package com.cn21.ecloud.service;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;

import com.cn21.ecloud.analysis.bean.TransferStatusBean;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.transfer.TransferManager;
import com.cn21.transfer.TaskInfo2;
import com.cn21.base.log.Logger2;

import java.util.List;

public class TransferStatusService {
    private static TransferStatusService instance;
    private final int updateIntervalMs = 3000;

    /**
     * Last status stored per space; each stays null until a poll for that space records one, and
     * stop resets them.
     */
    private static TransferStatusBean personalStatus = null;
    private static TransferStatusBean homeStatus = null;
    private static TransferStatusBean corpStatus = null;

    private static Object lock = new Object();

    /**
     * Handler on the dedicated status thread; start and the poller both post through it, so
     * polling runs there.
     */
    Handler handler;

    TransferManager transferManager, homeTransferManager, corpTransferManager;

    /**
     * A single poller object, so removeCallbacks in start and stop matches what was posted.
     */
    StatusPoller statusPoller = new StatusPoller(this);

    public static TransferStatusService getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new TransferStatusService();
            }
        }
        return instance;
    }

    private TransferStatusService() {
        init();
    }

    /**
     * Space 0 and any unknown value map to personal, 1 to home, and 2 and 3 share the corporate
     * status. The result is null before the first poll or after stop.
     */
    public static TransferStatusBean getStatusBean(int spaceType) {
        if (spaceType == 0) {
            return personalStatus;
        } else if (spaceType == 1) {
            return homeStatus;
        } else if (spaceType == 2 || spaceType == 3) {
            return corpStatus;
        } else {
            return personalStatus;
        }
    }

    private void init() {
        Logger2.i("TransferStatusChangeService", "init()");
        HandlerThread handlerThread = new HandlerThread("TransferStatusChange service thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Removing first keeps repeated start calls from queuing several polls; the first poll runs
     * after the interval, not immediately.
     */
    public void start() {
        Logger2.i("TransferStatusChangeService", "start()");

        transferManager = (TransferManager) TransferRegistry.get("transfer");

        try {
            handler.removeCallbacks(statusPoller);
            handler.postDelayed(statusPoller, updateIntervalMs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts states 1 and 2 as transferring, 0 as paused and 5 as failed, ignoring others. For
     * example, tasks in states 1, 2, 0, 5, 3 give transfer 2, pause 1, err 1. A broadcast goes out
     * only when the new bean differs from the cached one by TransferStatusBean.equals. A null
     * manager leaves the cache unchanged.
     */
    final void updateStatus(TransferManager manager, int spaceType) {
        if (manager == null)
            return;

        TransferStatusBean status = new TransferStatusBean();

        status.setSpaceType(spaceType);
        int pause = 0;
        int err = 0;
        int transfer = 0;

        List<TaskInfo2> list = manager.getAllTaskInfos();
        for (TaskInfo2 task : list) {
            if (task.state == 1 || task.state == 2) {
                transfer++;
            }
            if (task.state == 0) {
                pause++;
            }
            if (task.state == 5) {
                err++;
            }
        }
        status.setTransferNum(transfer);
        status.setPauseNum(pause);
        status.setErrNum(err);

        // Spaces 2 and 3 share one cache, so a change in either replaces the other's last value.
        if (spaceType == 1) {
            if (status.equals(homeStatus)) {
                return;
            }

            homeStatus = status;
        } else if (spaceType == 2 || spaceType == 3) {
            if (status.equals(corpStatus)) {
                return;
            }
            corpStatus = status;
        } else {
            if (status.equals(personalStatus)) {
                return;
            }

            personalStatus = status;
        }
        Intent intent = new Intent();
        intent.setAction("com.cn21.ecloud.action.UPDATE_TRANSFER_STATUS");
        intent.putExtra("transferStatus", status);

        LocalBroadcastManager.getInstance(ApplicationEx.application).sendBroadcast(intent);
        Logger2.d("TransferStatusChangeService", "query transfer info and send change broadcast");
    }

    /**
     * Handlers and the thread stay in place, so a later start resumes polling with fresh caches
     * that broadcast again.
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacks(statusPoller);
        }
        personalStatus = null;
        homeStatus = null;
        corpStatus = null;
        transferManager = null;
        homeTransferManager = null;
        corpTransferManager = null;
        Logger2.i("TransferStatusChangeService", "stop()");
    }

    /**
     * Clears only the home space; while HomeTransferService still reports running, the poller
     * re-fetches the manager on its next pass.
     */
    public void stopHome() {
        homeTransferManager = null;
        homeStatus = null;
        Logger2.i("TransferStatusChangeService", "stopHome()");
    }

    /**
     * Clears only the corporate space; the poller re-fetches it on the next pass if
     * CorpTransferService still reports running.
     */
    public void stopCorp() {
        corpTransferManager = null;
        corpStatus = null;
        Logger2.i("TransferStatusChangeService", "stopCorp()");
    }
}
