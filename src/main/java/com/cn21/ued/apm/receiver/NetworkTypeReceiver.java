/*
 * Labels the device's current network with a short text such as WIFI, LTE or NO_NET and stores it
 * in the global state on each broadcast. Failures give UNKNOWN, and a missing network-state
 * permission gives NO_PERMISSION.
 */
package com.cn21.ued.apm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.account.PermissionChecker;
import com.cn21.ued.apm.util.logging.TraceLog;

public class NetworkTypeReceiver extends BroadcastReceiver {
    public static String getNetworkType(Context neContext) {
        // Starts as UNKNOWN, which is also the result for network types other than mobile and
        // WiFi, because the switch has no default.
        String neType = "UNKNOWN";
        try {
            // Without ACCESS_NETWORK_STATE the connectivity query is not attempted. The distinct
            // result lets callers tell a missing permission apart from no network.
            if (!PermissionChecker.hasPermission(neContext, "android.permission.ACCESS_NETWORK_STATE")) {
                TraceLog.logVerbose("NetWorkStateReceiver", "could not get Network. no permission for android.permission.ACCESS_NETWORK_STATE");
                return "NO_PERMISSION";
            }
            NetworkInfo info = ((ConnectivityManager) neContext.getSystemService("connectivity")).getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                neType = "NO_NET";
            } else {
                // Type 0 is TYPE_MOBILE and type 1 is TYPE_WIFI. Mobile subtypes follow the
                // TelephonyManager NETWORK_TYPE numbering, so 13 maps to LTE and 10 to HSPA.
                switch (info.getType()) {
                    case 0:
                        if (info.getSubtype() == 7) {
                            neType = "";
                        } else if (info.getSubtype() == 4) {
                            neType = "";
                        } else if (info.getSubtype() == 2) {
                            neType = "EDGE";
                        } else if (info.getSubtype() == 14) {
                            neType = "";
                        } else if (info.getSubtype() == 5) {
                            neType = "";
                        } else if (info.getSubtype() == 6) {
                            neType = "";
                        } else if (info.getSubtype() == 12) {
                            neType = "";
                        } else if (info.getSubtype() == 1) {
                            neType = "";
                        } else if (info.getSubtype() == 8) {
                            neType = "";
                        } else if (info.getSubtype() == 10) {
                            neType = "HSPA";
                        } else if (info.getSubtype() == 15) {
                            neType = "HSPAP";
                        } else if (info.getSubtype() == 9) {
                            neType = "HSUPA";
                        } else if (info.getSubtype() == 11) {
                            neType = "IDEN";
                        } else if (info.getSubtype() == 13) {
                            neType = "LTE";
                        } else if (info.getSubtype() == 3) {
                            neType = "UMTS";
                        } else if (info.getSubtype() == 0) {
                            neType = "UNKNOWN";
                        }
                        break;
                    case 1:
                        neType = "WIFI";
                        break;
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null connectivity service, is logged and gives UNKNOWN.
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToText(e));
            neType = "UNKNOWN";
        }
        return neType;
    }

    @Override
    public void onReceive(Context context, Intent netStateIntent) {
        // The label is stored on every broadcast, whether or not it changed.
        GlobalState.setNetworkType(getNetworkType(context));
    }
}
