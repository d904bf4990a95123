/*
 * Plain data holder for one transferTable row; recordId is the recID primary key.
 */
package com.cn21.ecloud.transfer.db;

public final class TransferRecord {
    public long recordId;
    public int transferType;
    public String taskName;
    public int lastState;
    public long createTime;
    public String contextString;
    public String md5;
    public String localFilePath;
    public long uploadFolderId;
}
