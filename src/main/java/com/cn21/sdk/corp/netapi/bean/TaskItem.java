/*
 * The element type of TaskInfo.conflictItemList and of the taskList given to createBatchTask and
 * manageConflictTask.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 批量任务中的一项：文件及其冲突处理方式.
 */
public class TaskItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public long fileId;
	public String fileName;
	public long isFolder;
	public long dealWay;
	public long isConflict;
}
