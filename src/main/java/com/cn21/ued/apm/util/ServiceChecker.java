/*
 * Tells whether a service with exactly the given class name is among those the ActivityManager
 * reports as running. It returns false when there is no ActivityManager or no list.
 */
package com.cn21.ued.apm.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

final class ServiceChecker {

    static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every running service the system will report, not just the
        // first few.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                // Only the class name is compared, not the package of the component.
                if (className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
