/*
 * Process-wide counters that add up the upload and download byte counts passed in by callers;
 * nothing here resets them, so the totals grow from class load.
 */
package com.cn21.ecloud.service;

/**
 * 流量统计
 *
 */
public class TrafficStats2 {
	private static TrafficStats2 instance = new TrafficStats2();
	
	private long uploadBytes;
	private long downloadBytes;
	
	public static TrafficStats2 getInstance() {
		return instance;
	}
	
	public long getUploadBytes() {
		return uploadBytes;
	}
	
	public void addUploadBytes(long u) {
		uploadBytes += u;
	}
	
	public long getDownloadBytes() {
		return downloadBytes;
	}
	
	public void addDownloadBytes(long d) {
		downloadBytes += d;
	}
}
