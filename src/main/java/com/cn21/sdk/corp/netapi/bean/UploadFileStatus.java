/*
 * Returned by CorpService.getUploadFileStatus for one uploadFileId. It has UploadFile's fields
 * plus size.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 上传会话的状态：已上传的字节数与上传、提交地址.
 */
public class UploadFileStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	public long uploadFileId;
	public long size;
	public String fileUploadUrl;
	public String fileCommitUrl;
	public int fileDataExists;
}
