/*
 * Upload status with existence flag, id, URLs and size; waitingTime starts at -1 until set.
 */
package com.cn21.ecloud.analysis.bean;

public class UploadFileStatus {
    public boolean _fileDataExists;
    public long   _uploadFileId;
    public String _fileUploadUrl;
    public String _fileCommitUrl;
    public long _size;
    public long waitingTime = -1;
}
