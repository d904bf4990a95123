/*
 * Returned by CorpService.createUploadFile. Its uploadFileId is the id that
 * UploadService.uploadFile and commitUploadFile take.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.io.Serializable;

/**
 * 上传会话：上传地址、提交地址与文件数据是否已存在（1 已存在，只需提交）.
 */
public class UploadFile implements Serializable {
	private static final long serialVersionUID = 1L;

	public long uploadFileId;
	public String fileUploadUrl;
	public String fileCommitUrl;
	public int fileDataExists;
}
