/*
 * Tracks which kind of network the device uses and, when that kind changes, splits each recorded
 * app's traffic since the last sample into per-network counters. onReceive gets the current code
 * from getNetworkGeneration and compares it with GlobalState.networkGeneration. Only on a change
 * does it call updateTraffic, which stores the new code and credits the bytes to the code that was
 * in force until now. The shared list GlobalState.httpRecords is read and updated under its own
 * lock.
 */
package com.cn21.ued.apm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.TrafficStats;

import com.cn21.ued.apm.model.HttpRecord;
import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

public class NetworkStateReceiver extends BroadcastReceiver {
    // The first argument becomes the stored network generation; traffic since the last sample
    // is added to the counters of the generation given as the second argument.
    public static void updateTraffic(int newGeneration, int previousGeneration) {
        TraceLog.logVerbose("NetWorkStateReceiver", previousGeneration + "" + newGeneration);
        TraceLog.logError("NetWorkStateReceiver", "uxSDK:------> 统计流量，当前时间为:" + System.currentTimeMillis());
        // The new code is stored before any counting, so it is kept even when the previous code is
        // 0 and no traffic is credited.
        GlobalState.networkGeneration = newGeneration;
        // A previous code of 0 has no counter to charge, so the records are left untouched.
        if (previousGeneration != 0) {
            // Holding the list's lock keeps other holders of the same lock from changing the
            // records while their byte counts are read and rewritten.
            synchronized (GlobalState.httpRecords) {
                if (!(GlobalState.httpRecords == null || GlobalState.httpRecords.size() <= 0)) {
                    for (HttpRecord record : GlobalState.httpRecords) {
                        // TrafficStats reports cumulative bytes per uid since boot, and a negative
                        // value means the figure is unavailable. Such a record is skipped without
                        // any changes.
                        long txAddition = TrafficStats.getUidTxBytes(record.getUid());
                        long rxAddition = TrafficStats.getUidRxBytes(record.getUid());
                        if (txAddition < 0 || rxAddition < 0) {
                            TraceLog.logVerbose("NetWorkStateReceiver", record.getName() + "");
                        } else {
                            // Deltas are taken against the last stored sample: last 1000 rx and
                            // now 1500 rx gives a delta of 500, credited to the previous network.
                            long txDelat = txAddition - record.getLastTxBytes();
                            long rxDelta = rxAddition - record.getLastRxBytes();
                            // Records with no growth keep their old sample, so the next delta
                            // still starts from it.
                            if (txDelat > 0 || rxDelta > 0) {
                                record.setLastRxBytes(rxAddition);
                                record.setLastTxBytes(txAddition);
                                record.setTotalRxBytes(rxAddition);
                                record.setTotalTxBytes(txAddition);
                                // Only codes 1 to 4 have counters. For code 5 the sample and
                                // totals still advance, so those bytes land in no per-network
                                // bucket.
                                switch (previousGeneration) {
                                    case 1:
                                        record.setWifiRxBytes(record.getWifiRxBytes() + rxDelta);
                                        record.setWifiTxBytes(record.getWifiTxBytes() + txDelat);
                                        break;
                                    case 2:
                                        record.set2gRxBytes(record.get2gRxBytes() + rxDelta);
                                        record.set2gTxBytes(record.get2gTxBytes() + txDelat);
                                        break;
                                    case 3:
                                        record.set3gRxBytes(record.get3gRxBytes() + rxDelta);
                                        record.set3gTxBytes(record.get3gTxBytes() + txDelat);
                                        break;
                                    case 4:
                                        record.set4gRxBytes(record.get4gRxBytes() + rxDelta);
                                        record.set4gTxBytes(record.get4gTxBytes() + txDelat);
                                        break;
                                }
                            } else {
                                TraceLog.logVerbose("NetWorkStateReceiver", record.getName() + "");
                            }
                        }
                    }
                }
                for (HttpRecord record2 : GlobalState.httpRecords) {
                    TraceLog.logVerbose("NetWorkStateReceiver", "------> 定时更新流量后：" + record2.getName() + " " + record2.getTotalRxBytes() + " " + record2.getTotalTxBytes() + " " + record2.get2gRxBytes() + " " + record2.get2gTxBytes() + " " + record2.get3gRxBytes() + " " + record2.get3gTxBytes() + " " + record2.get4gRxBytes() + " " + record2.get4gTxBytes() + " " + record2.getWifiRxBytes() + " " + record2.getWifiTxBytes());
                }
            }
        }
    }

    // 1 = WiFi, 2/3/4 = mobile 2G/3G/4G, 5 = other mobile, 0 = no usable network.
    public static int getNetworkGeneration(Context context) {
        int level = 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
            if (cm == null) {
                return 0;
            }
            NetworkInfo info1 = cm.getActiveNetworkInfo();
            // No active network, or one that is not available, returns 0 before the per-type
            // checks.
            if (info1 == null || !info1.isAvailable()) {
                return 0;
            }
            // Type 1 is ConnectivityManager.TYPE_WIFI. A connected or connecting WiFi network wins
            // and yields 1 regardless of any mobile link.
            NetworkInfo info2 = cm.getNetworkInfo(1);
            if (info2 == null || info2.getState() == null || !(info2.getState() == State.CONNECTED || info2.getState() == State.CONNECTING)) {
                // Otherwise type 0, TYPE_MOBILE, is examined. The variable wifiState below holds
                // this mobile network's state, and when it is neither connected nor connecting the
                // result stays 0.
                info2 = cm.getNetworkInfo(0);
                if (info2 == null) {
                    return 0;
                }
                State wifiState = info2.getState();
                String subTypeName = info2.getSubtypeName();
                if (wifiState != null) {
                    if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
                        // The generation comes from the active network's subtype, which follows
                        // the TelephonyManager NETWORK_TYPE numbering. For example, subtype 13
                        // (LTE) gives 4 and subtype 2 (EDGE) gives 2.
                        switch (info1.getSubtype()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                                level = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                                level = 3;
                                break;
                            case 13:
                                level = 4;
                                break;
                            default:
                                // An unlisted subtype counts as 3 when its subtype name matches
                                // one of the listed names, such as TD-SCDMA. It counts as 5
                                // otherwise, including when the name is null.
                                if (subTypeName == null || !(subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("") || subTypeName.equalsIgnoreCase(""))) {
                                    level = 5;
                                    break;
                                }
                                level = 3;
                                break;
                        }
                    }
                    return level;
                }
                return 0;
            }
            return 1;
        } catch (Throwable e) {
            // Any exception while querying is logged and reported as 0, the same as no network.
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e));
            return 0;
        }
    }

    @Override
    public void onReceive(Context context, Intent netStateIntent) {
        int level = getNetworkGeneration(context);
        int prvLevel = GlobalState.networkGeneration;
        // Broadcasts that leave the code unchanged do not touch the counters; only a change
        // triggers a traffic split.
        if (prvLevel != level) {
            // The old code is passed as the bucket, so traffic seen since the last change is
            // charged to the network that carried it.
            updateTraffic(level, prvLevel);
            return;
        }
        TraceLog.logVerbose("NetWorkStateReceiver", "uxSDK:------> 网络状态没有变化,之前是：" + prvLevel + "" + level);
    }
}
