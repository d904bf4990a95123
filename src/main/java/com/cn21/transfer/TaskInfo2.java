/*
 * Snapshot of one transfer task for callers outside TransferManager; state uses TaskEntry's codes
 * 0 to 5, waitReason -1, 1 or 2.
 */
package com.cn21.transfer;

public class TaskInfo2 {
	public long id;
	
	public String name;
	
	public TransferItem item;
	
	public int state;
	
	public Throwable error;
	
	public int waitReason = -1;
	
	public TaskInfo2(long id, int state, String name, TransferItem item,
			Throwable error, int waitReason) {
		super();
		this.id = id;
		this.name = name;
		this.item = item;
		this.state = state;
		this.error = error;
		this.waitReason = waitReason;
	}
}
