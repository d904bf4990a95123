package com.cn21.ued.apm.util.device;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Samples /proc/stat and /proc/{pid}/stat twice, 100 ms apart: the share of CPU time the process
 * took, the share the whole system was busy, and the process's share of memory. Figures that
 * cannot be read stay 0.
 */
public class CpuMonitor {

    private final Context context;
    private final int pid;
    private double processLoad;
    private double totalLoad;
    private double memoryUsage;

    public CpuMonitor(Context context, int pid) {
        this.context = context;
        this.pid = pid;
    }

    public void measure() {
        try {
            long[] system1 = readSystem();
            long process1 = readProcess();
            Thread.sleep(100);
            long[] system2 = readSystem();
            long process2 = readProcess();
            long total = system2[0] - system1[0];
            if (total > 0) {
                totalLoad = (double) ((system2[0] - system2[1]) - (system1[0] - system1[1])) / total;
                processLoad = (double) (process2 - process1) / total;
            }
        } catch (Exception e) {
            // not readable on this device
        }
        long totalMemory = MemoryUtils.getTotalMemory(context);
        if (totalMemory > 0) {
            memoryUsage = (double) MemoryUtils.getProcessMemory(pid, context) / totalMemory;
        }
    }

    /** {total jiffies, idle jiffies} */
    private long[] readSystem() throws Exception {
        String[] parts = readLine("/proc/stat").trim().split("\\s+");
        long total = 0;
        for (int i = 1; i < parts.length; i++) {
            total += Long.parseLong(parts[i]);
        }
        return new long[] {total, Long.parseLong(parts[4])};
    }

    /** utime + stime of the process */
    private long readProcess() throws Exception {
        String line = readLine("/proc/" + pid + "/stat");
        String[] parts = line.substring(line.lastIndexOf(')') + 2).split("\\s+");
        return Long.parseLong(parts[11]) + Long.parseLong(parts[12]);
    }

    private static String readLine(String path) throws Exception {
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            return reader.readLine();
        } finally {
            reader.close();
        }
    }

    /** Share of CPU time the process took while measured. */
    public double getAverageCpuLoad() {
        return processLoad;
    }

    /** Share of CPU time the system was busy while measured. */
    public double getTotalCpuLoad() {
        return totalLoad;
    }

    public double getCpuUsage() {
        return processLoad;
    }

    public double getMemoryUsage() {
        return memoryUsage;
    }
}
