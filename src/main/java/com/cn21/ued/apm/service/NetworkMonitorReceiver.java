/*
 * On a broadcast, reads the current network type and wakes the data thread unless the type is
 * no-net, no-permission or unknown. Queued records then go out without waiting for the thread's
 * timer.
 */
package com.cn21.ued.apm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ued.apm.receiver.NetworkTypeReceiver;
import com.cn21.ued.apm.util.UxSdk;
import com.cn21.ued.apm.util.logging.TraceLog;

/**
 * Wakes the data thread when a network comes up, so that what was queued offline is sent.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {

    /**
     * The context is not used; each call makes a new receiver.
     */
    public static NetworkMonitorReceiver create(Context context) {
        return new NetworkMonitorReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = NetworkTypeReceiver.getNetworkType(context);
        if (!"NO_NET".equals(type) && !"NO_PERMISSION".equals(type) && !"UNKNOWN".equals(type)) {
            try {
                UxSdk.pokeDataThread();
            } catch (NullPointerException e) {
                TraceLog.logDebug("uxSDK", "------> 数据线程未启动 !");
            }
        }
    }
}
