/*
 * A singleton that holds the user's latest daily transfer usage and answers remaining-quota and
 * over-limit checks against the limit from UserPrivilegeManager. Every query first calls
 * scheduleFetch, which posts a DayFlowFetchTask to a lazily created background HandlerThread. The
 * task refreshes dayFlow from the platform service at most once per two-minute interval. Queries
 * do not wait for that fetch and answer from whatever dayFlow currently holds, which the
 * constructor seeds from the cached privilege. destroy drops the singleton and quits the looper.
 */
package com.cn21.ecloud.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.analysis.bean.DayFlow;
import com.cn21.ecloud.analysis.bean.UserPrivilege;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.PlatformService;
import com.cn21.ecloud.netapi.ServicePool;
import com.cn21.ecloud.utils.DateUtils;

import java.util.TimerTask;

public class DayFlowManager {
    private static DayFlowManager instance;

    private static final Object lock = new Object();

    /**
     * Starting at zero lets the first fetch be posted almost immediately.
     */
    private long lastFetchTime = 0;
    private long fetchIntervalMillis = 1000 * 60 * 2;//日流量已用量请求并发时间间隔

    private Handler handler;
    private Runnable pendingTask;

    private DayFlow dayFlow;

    private DayFlowManager() {
        UserPrivilege privilege = UserPrivilegeManager.getInstance().getPrivilege();
        if (privilege != null) {
            dayFlow = new DayFlow();
            dayFlow.usedDayFlow = privilege.usedDayFlow;
            dayFlow.checkTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        }
    }

    public static DayFlowManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new DayFlowManager();
            }
        }
        return instance;
    }

    public void destroy() {
        synchronized (lock) {
            instance = null;
        }

        if (handler != null) {
            if (pendingTask != null) {
                handler.removeCallbacks(pendingTask);
            }
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * 获取剩余日流量
     * 单位为 Byte
     */
    public long getRemainingDayFlow() {
        //获取日流量已用量
        scheduleFetch();
        // A limit of -1 means no limit is known. Example: with limit 1000 and used 300 the result
        // is 700; with used 0 it is 1000; with used 1200 it is -200.
        long limit = UserPrivilegeManager.getInstance().getTransDayFlow();
        if (limit > 0 && dayFlow != null) {
            if (dayFlow.usedDayFlow <= 0) {
                return limit;
            } else {
                return limit - dayFlow.usedDayFlow;
            }
        }

        return -1;
    }

    /**
     * 判断是否超出日流量
     */
    public boolean isDayFlowExceeded() {
        scheduleFetch();

        // Max-level users are never over the limit, and a limit of -1 also gives false because of
        // the limit > 0 test.
        if (dayFlow != null && !UserPrivilegeManager.getInstance().isMaxLevel()) {
            return dayFlow.usedDayFlow > UserPrivilegeManager.getInstance().getTransDayFlow() && UserPrivilegeManager.getInstance().getTransDayFlow() > 0;
        } else {
            return false;
        }
    }

    /**
     * 当被调用时获取日流量已用量
     */
    void scheduleFetch() {

        // The handler is bound to its own background thread's Looper, so the fetch task, including
        // its network call, runs off the calling thread.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DayFlowFetch");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        long now = System.currentTimeMillis();

        pendingTask = new DayFlowFetchTask();

        // Example: last fetch at t=0 and a call at t=30s gives a delay of 90s, so the task runs
        // just as the interval ends.
        if (now - lastFetchTime >= fetchIntervalMillis) {
            //间隔时间已超过阈值，直接安排一个获取任务即可
            handler.postDelayed(pendingTask, 1);
        } else {
            //因操作间隔时间太短，趁这个短时间内安排获取任务（以免重复获取）
            long delay = (lastFetchTime + fetchIntervalMillis - now);
            handler.postDelayed(pendingTask, delay);
        }

    }

    /**
     * Only its run method is used, posted to the Handler as a plain Runnable.
     */
    class DayFlowFetchTask extends TimerTask {

        @Override
        public void run() {
            long now = System.currentTimeMillis();
            // Several tasks can be queued, one per query, so this re-check lets only the first
            // task that runs after the interval fetch. The others do nothing. Because
            // lastFetchTime is set before the call, a failed fetch still waits out the full
            // interval.
            if (now - lastFetchTime >= fetchIntervalMillis) {
                lastFetchTime = now;
                doGetFlowTask();
            }
        }

        private void doGetFlowTask() {
            Logger2.d("UserDayFlowManager", "doGetFlowTask ...");
            ApiSession session = SessionHolder.getInstance().getSession();
            PlatformService service = ServicePool.getInstance().acquirePlatformService(session);
            try {
                DayFlow dayFlow = service.getDayFlow();
                if (dayFlow != null) {
                    Logger2.d("UserDayFlowManager", "doGetFlowTask succeed.");
                    // Only a non-null result replaces the held value; otherwise the previous usage
                    // stays in use.
                    DayFlowManager.this.dayFlow = dayFlow;
                } else {
                    Logger2.d("UserDayFlowManager", "doGetFlowTask result is NULL.");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
