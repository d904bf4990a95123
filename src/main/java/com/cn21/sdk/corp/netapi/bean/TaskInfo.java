/*
 * Returned by CorpService.checkBatchTask and getConflictTask. The counters report successes,
 * failures and skips among subTaskCount. Both lists start empty instead of null.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 批量任务的状态.
 */
public class TaskInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String taskId;
	public long taskType;
	public long targetFolderId;
	public long taskStatus;
	public long subTaskCount;
	public long successedCount;
	public long failedCount;
	public long skipCount;
	public List<Long> successedFileIdList = new ArrayList<Long>();
	public List<TaskItem> conflictItemList = new ArrayList<TaskItem>();
}
