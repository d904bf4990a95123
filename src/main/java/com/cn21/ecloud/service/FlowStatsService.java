/*
 * Samples cumulative upload and download byte counters from TrafficStats2 every
 * reportIntervalMillis on a background thread. Each positive change becomes a UserActionBeanV2
 * appended to the static pendingActions list. startCollecting stops any running thread, takes a
 * fresh baseline so that only traffic after the start is counted, and then starts a new thread.
 * Each record holds the byte count, the interval in seconds, the network type and the SIM
 * operator, both as a map and as Gson JSON. The list is capped at maxPendingActions, and records
 * beyond the cap are discarded.
 */
package com.cn21.ecloud.service;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.bean.UserActionBeanV2;
import com.cn21.ecloud.utils.DateUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowStatsService {
    private static FlowStatsService instance;

    public static List<UserActionBeanV2> pendingActions = new ArrayList<>();
    public static long reportIntervalMillis = 10000;//每10秒上报一次

    public static long maxPendingActions = 100;//最多缓存流量消耗数

    private static Object lock = new Object();

    private FlowCollectThread collectThread;

    private long lastUploadBytes;
    private long lastDownloadBytes;


    private FlowStatsService() {}

    public static FlowStatsService getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FlowStatsService();
            }
        }
        return instance;
    }


    /**
     * 开始正式进行流量统计
     */
    public void startCollecting() {
        // The old thread sees the stop flag only when its current sleep ends, and then exits
        // without taking another sample.
        stopCollecting();

        recordBaseline();

        // After stopCollecting this is always null, so each call starts a new thread.
        if (collectThread == null) {
            collectThread = new FlowCollectThread();
            collectThread.start();
        }
    }

    /**
     * 停止流量统计
     */
    public void stopCollecting() {
        if (collectThread != null) {
            collectThread.requestStop();
            collectThread = null;
        }
    }

    private synchronized void recordBaseline() {
        lastUploadBytes = TrafficStats2.getInstance().getUploadBytes();
        lastDownloadBytes = TrafficStats2.getInstance().getDownloadBytes();
        Logger2.i("TrasferFlowCollectionService", "lastUploadBytes is " + lastUploadBytes);
        Logger2.i("TrasferFlowCollectionService", "lastDownloadBytes is " + lastDownloadBytes);
    }


    private synchronized void reportFlowDelta() {
        long upload = TrafficStats2.getInstance().getUploadBytes();
        long download = TrafficStats2.getInstance().getDownloadBytes();

        // Example: a baseline of 5000 uploaded bytes and a reading of 7000 gives 2000. A delta of
        // zero or below, such as after a counter reset, adds no record, but the baseline still
        // moves to the new reading.
        long totalUploadBytes = upload - lastUploadBytes;
        long totalDownloadBytes = download-lastDownloadBytes;

        Logger2.i("TrasferFlowCollectionService","totalUploadBytes is "+totalUploadBytes);
        Logger2.i("TrasferFlowCollectionService","totalDownloadBytes is "+totalDownloadBytes);

        if (totalUploadBytes>0){
            addFlowAction("uploadFlow", totalUploadBytes);
        }
        if (totalDownloadBytes>0){
            addFlowAction("downloadFlow", totalDownloadBytes);
        }

        lastUploadBytes = upload;
        lastDownloadBytes = download;
    }


    /**
     * 将已统计的流量消耗添加到待上报队列中
     */
    private void addFlowAction(String key, long flowBytes) {
        UserActionBeanV2 userAction = new UserActionBeanV2();

        try {
            Map<String, Object> map = new HashMap<String, Object>();

            userAction.actionKey = key;

            //上传时间
            userAction.actionTime = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");

            //流量大小（以B为单位）
            map.put("totalSize", flowBytes);

            //流量消耗时间（以秒为单位）
            map.put("totalTime", (reportIntervalMillis / 1000));

            //网络接入方式
            map.put("networkAccessMode", NetworkUtils.getNetworkTypeName(ApplicationEx.application));

            //电信运营商
            map.put("telecomsOperator", DeviceUtils.getSimOperator(ApplicationEx.application));

            //用户动作详细信息转存
            userAction.actionInfoMap = map;

            // The JSON string and actionInfoMap carry the same values.
            userAction.actionInfo = new Gson().toJson(map);

            Logger2.i("TrasferFlowCollectionService", "上传下载流量统计数量：" + "actionInfoJson== " + userAction.actionInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Once 100 records are waiting, new ones are dropped until something removes entries from
        // the list.
        if (pendingActions.size() < maxPendingActions) {
            pendingActions.add(userAction);
        }

        Logger2.i("TrasferFlowCollectionService", "上传下载流量统计数量：" + pendingActions.size());
    }


    class FlowCollectThread extends Thread {
        /**
         * volatile so that a requestStop call from another thread is seen by the loop.
         */
        private volatile boolean stopped = false;

        public FlowCollectThread() {
            super("FlowCollect_thread");
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    // The first sample runs right after recordBaseline, so it usually finds little
                    // or no traffic.
                    reportFlowDelta();
                    Thread.sleep(reportIntervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void requestStop() {
            stopped = true;
        }
    }

}
