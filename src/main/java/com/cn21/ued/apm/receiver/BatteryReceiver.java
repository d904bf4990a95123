/*
 * Turns a battery broadcast into a percentage and stores it in the global state, storing -1 when
 * reading the extras throws.
 */
package com.cn21.ued.apm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn21.ued.apm.state.GlobalState;
import com.cn21.ued.apm.util.CommonUtils;
import com.cn21.ued.apm.util.logging.TraceLog;

public class BatteryReceiver extends BroadcastReceiver {
    private static String TAG = "BatteryReceiver";

    public static int getBatteryLevel(Context context, Intent batteryIntent) {
        int level;
        try {
            level = batteryIntent.getIntExtra("level", 0);
            int scale = batteryIntent.getIntExtra("scale", 100);
            // Scales the raw level to a percentage: level 45 with scale 50 gives 90. A missing
            // scale defaults to 100, so the level passes through unchanged, and a missing level
            // gives 0.
            level = (int) ((((float) level) / ((float) scale)) * 100.0f);
        } catch (Throwable e) {
            TraceLog.logError("uxSDK", CommonUtils.stackTraceToString(e));
            level = -1;
        }
        return level;
    }

    @Override
    public void onReceive(Context context, Intent batteryIntent) {
        int batteryLevel = getBatteryLevel(context, batteryIntent);
        GlobalState.setBatteryState(batteryLevel);
    }
}
