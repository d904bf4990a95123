package com.cn21.sdk.family.netapi.bean;

/**
 * waitingTime starts at -1, so a value of zero or more means it was assigned.
 */
public class UploadFileStatus {
	/** 文件上传id uploadFileId */
    public long uploadFileId;
    /** 文件大小 */
    public long size;
    /** 文件上传地址 */
	public String fileUploadUrl;
	/** 文件提交地址*/
	public String fileCommitUrl;
	/**文件是否存在<br/>
	 * false:分块上传，需调用文件提交命令 ；<br/>
	 * true：分块上传，已存在文件数据，只需调用文件提交命令；<br/>*/
	public boolean fileDataExists;
	/** 等待时间 */
	public long waitingTime = -1;
}
