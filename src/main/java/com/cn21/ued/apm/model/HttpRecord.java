/*
 * Holds one uid's traffic counters, set from outside: "last" values, running totals, and totals
 * split into Wi-Fi, 2G, 3G and 4G, each with sent and received bytes. There is no arithmetic here,
 * so every counter holds whatever was last set.
 */
package com.cn21.ued.apm.model;

/**
 * Traffic of one app uid, split by the network generation it went over.
 */
public class HttpRecord {

    /**
     * The uid and the name are fixed at construction; every byte counter starts at 0.
     */
    private final int uid;
    private final String name;
    /**
     * Only stored here; how it relates to the totals is up to the callers.
     */
    private long lastTxBytes;
    private long lastRxBytes;
    private long totalTxBytes;
    private long totalRxBytes;
    private long wifiTxBytes;
    private long wifiRxBytes;
    private long txBytes2g;
    private long rxBytes2g;
    private long txBytes3g;
    private long rxBytes3g;
    private long txBytes4g;
    private long rxBytes4g;

    public HttpRecord(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public int getUid() { return uid; }

    public String getName() { return name; }

    public long getLastTxBytes() { return lastTxBytes; }

    /**
     * Setters replace the value rather than add to it, so any summing of deltas must be done
     * before the call.
     */
    public void setLastTxBytes(long bytes) { lastTxBytes = bytes; }

    public long getLastRxBytes() { return lastRxBytes; }

    public void setLastRxBytes(long bytes) { lastRxBytes = bytes; }

    public long getTotalTxBytes() { return totalTxBytes; }

    public void setTotalTxBytes(long bytes) { totalTxBytes = bytes; }

    public long getTotalRxBytes() { return totalRxBytes; }

    public void setTotalRxBytes(long bytes) { totalRxBytes = bytes; }

    public long getWifiTxBytes() { return wifiTxBytes; }

    public void setWifiTxBytes(long bytes) { wifiTxBytes = bytes; }

    public long getWifiRxBytes() { return wifiRxBytes; }

    public void setWifiRxBytes(long bytes) { wifiRxBytes = bytes; }

    /**
     * The 2G, 3G and 4G accessors follow the Wi-Fi ones: one sent and one received counter per
     * generation.
     */
    public long get2gTxBytes() { return txBytes2g; }

    public void set2gTxBytes(long bytes) { txBytes2g = bytes; }

    public long get2gRxBytes() { return rxBytes2g; }

    public void set2gRxBytes(long bytes) { rxBytes2g = bytes; }

    public long get3gTxBytes() { return txBytes3g; }

    public void set3gTxBytes(long bytes) { txBytes3g = bytes; }

    public long get3gRxBytes() { return rxBytes3g; }

    public void set3gRxBytes(long bytes) { rxBytes3g = bytes; }

    public long get4gTxBytes() { return txBytes4g; }

    public void set4gTxBytes(long bytes) { txBytes4g = bytes; }

    public long get4gRxBytes() { return rxBytes4g; }

    public void set4gRxBytes(long bytes) { rxBytes4g = bytes; }
}
