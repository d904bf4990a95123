/*
 * Measures this app's network traffic and records increases as "dataFlow" user actions. One
 * ReportThread, started and stopped through the singleton, snapshots AppGlobals.dataFlow and fills
 * its byte counts from TrafficStats plus baseRxBytes. It then takes a new snapshot every
 * ServiceConstants.intervalMillis. When bytes grow by more than 500 or a file count changes, the
 * byte increases are reported and the new snapshot becomes the baseline.
 */
package com.cn21.ecloud.service;

import android.net.TrafficStats;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.bean.DataFlowBean;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.CommonUtils;
import com.cn21.ecloud.utils.DeviceUtils;
import com.cn21.ecloud.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

public class TrafficReporter {

    private static final String TAG = "TrafficReportService";

    /**
     * Extra receive bytes added to each TrafficStats reading; ReportThread resets this to zero
     * after each report.
     */
    public static long baseRxBytes = 0;

    private static TrafficReporter instance;
    private ReportThread reportThread;
    private static final Object lock = new Object();

    private TrafficReporter() {

    }

    /**
     * Creates the instance lazily under lock; the return after the block reads the field once it
     * has been set.
     */
    public static TrafficReporter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new TrafficReporter();
            }
        }

        return instance;
    }

    /**
	 * 用TrafficStats读取本应用的上传下载字节数,更新到传入的DataFlowBean中
	 */
    private void updateTrafficSnapshot(DataFlowBean bean) {

        // The per-UID TrafficStats counters are read only on API level 8 (FROYO) or later. Below
        // that, the bean keeps the values copied from AppGlobals.dataFlow.
        if (android.os.Build.VERSION.SDK_INT - android.os.Build.VERSION_CODES.FROYO >= 0) {
			int uid = android.os.Process.myUid();

			long sentBytes = TrafficStats.getUidTxBytes(uid);
			long recvBytes = TrafficStats.getUidRxBytes(uid) + baseRxBytes;

			Logger2.i(TAG, "TrafficStats.getUidTxBytes(uid) is " + sentBytes);
			Logger2.i(TAG, "TrafficStats.getUidRxBytes(uid) is " + recvBytes);

			synchronized (bean) {
				// TrafficStats returns a negative value for an unsupported counter; such readings
				// are skipped, so the bean keeps its copied value.
				if (sentBytes >= 0) {
					bean.setUpSize(sentBytes);
				}

				if (recvBytes >= 0) {
					bean.setDownSize(recvBytes);
				}
			}
		}
    }

    private void reportDataFlow(DataFlowBean newFlow, DataFlowBean oldFlow) throws CancellationException,
            ECloudResponseException, IOException {
        // Example: upload going from 12,000 to 12,800 and download from 50,000 to 49,000 gives
        // diffUp 800 and diffDown -1000. The negative value is clamped to 0, so only the upload of
        // 800 is recorded.
        long diffUp = newFlow.getUpSize() - oldFlow.getUpSize();
        long diffDown = newFlow.getDownSize() - oldFlow.getDownSize();

        if (diffUp < 0) {
            diffUp = 0;
        }

        if (diffDown < 0) {
            diffDown = 0;
        }

        // Nothing is recorded when both clamped differences are zero, for example when only a file
        // count changed.
        if (diffUp > 0 || diffDown > 0) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("uploadDataflow", diffUp);
                map.put("downloadDataflow", diffDown);
                map.put("networkAccessMode", NetworkUtils.getNetworkTypeName(ApplicationEx.application));
                map.put("telecomsOperator", DeviceUtils.getSimOperator(ApplicationEx.application));

                CommonUtils.recordUserAction("dataFlow", map);

                Logger2.d(TAG, map.toString());
        }
    }

    private boolean hasTrafficChanged(DataFlowBean newFlow, DataFlowBean oldFlow) {
        long diffUp = newFlow.getUpSize() - oldFlow.getUpSize();
        long diffDown = newFlow.getDownSize() - oldFlow.getDownSize();
        // Example: 400 more bytes up and 300 more down count as no change. lastFlow then stays in
        // place, and the differences keep accumulating until one exceeds 500 or a file count
        // differs.
        return (diffUp > 500) || (diffDown > 500) || (newFlow.getDownFileCount() != oldFlow.getDownFileCount())
                || (newFlow.getUpFileCount() != oldFlow.getUpFileCount());
    }

    /**
     * Stops any running thread first. Because stop sets reportThread to null, a new thread is
     * always created here.
     */
    public synchronized void start() {
        stop();

        if (reportThread == null) {
            reportThread = new ReportThread();
        }

        reportThread.start();
        Logger2.i(TAG, "traffic report start");
    }

    public synchronized void stop() {
        if (reportThread != null) {
            // requestStop sets the flag and interrupts the sleep; the thread finishes its current
            // pass before it exits.
            reportThread.requestStop();
        }

        reportThread = null;
        Logger2.i(TAG, "traffic report stop");
    }

    class ReportThread extends Thread {

        /**
         * Set by requestStop and checked once per loop pass.
         */
        private boolean stopped = false;
        private DataFlowBean lastFlow = null;

        public ReportThread() {
            super("trafficreport_thread");
        }

        @Override
        public void run() {
            lastFlow = AppGlobals.dataFlow.copy();

            // refresh the UpSize and DownSize
            updateTrafficSnapshot(lastFlow);

            while (!stopped) {
                try {
                    // An interrupt only cuts the sleep short; the pass still takes a snapshot
                    // before the stopped flag is checked again.
                    Thread.sleep(ServiceConstants.intervalMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    DataFlowBean curFlow = AppGlobals.dataFlow.copy();

                    // refresh the UpSize and DownSize
                    updateTrafficSnapshot(curFlow);

                    if (hasTrafficChanged(curFlow, lastFlow)) {
                        reportDataFlow(curFlow, lastFlow);
                        // The baseline advances only after reportDataFlow returns normally. If it
                        // throws, lastFlow and baseRxBytes stay unchanged, and the next pass
                        // compares against the old baseline.
                        lastFlow = curFlow;
                        TrafficReporter.baseRxBytes = 0; // 已上报，重置附加的接收字节数
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void requestStop() {
            stopped = true;
            interrupt();
        }
    }
}
