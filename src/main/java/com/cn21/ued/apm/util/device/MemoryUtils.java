/*
 * Reads memory figures from the ActivityManager. System total and available memory come from one
 * MemoryInfo, and a process's total PSS comes from getProcessMemoryInfo. Each method gives 0 when
 * the service or its data is missing.
 */
package com.cn21.ued.apm.util.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

/**
 * Memory figures in bytes; 0 when they cannot be read.
 */
public class MemoryUtils {

    /**
     * Returns null when there is no ActivityManager, which both callers turn into 0.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        // totalMem is in bytes, so the value is returned as it is.
        return info == null ? 0 : info.totalMem;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    /**
     * The total PSS of the process.
     */
    public static long getProcessMemory(int pid, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        // Asks for a single pid, so only the first element of the result is used.
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[] {pid});
        if (infos == null || infos.length == 0 || infos[0] == null) {
            return 0;
        }
        // getTotalPss reports kilobytes, so the value is multiplied by 1024 as a long; for
        // example, 20480 kB gives 20971520 bytes.
        return infos[0].getTotalPss() * 1024L;
    }

    public static long getAppMemory(int pid, Context context) {
        // Returns the same figure as getProcessMemory.
        return getProcessMemory(pid, context);
    }
}
