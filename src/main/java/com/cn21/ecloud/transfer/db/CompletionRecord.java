/*
 * Plain data holder for one completionTable row; its fields mirror the table's columns.
 */
package com.cn21.ecloud.transfer.db;

public class CompletionRecord {
	public long recordId;
	public int transferType;
	public long completeTime;
	public String localFilePath;
	public String taskName;
	public String contextString;
	public long contentLength;
	public long serverFileId;
}
