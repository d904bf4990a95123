package com.cn21.sdk.family.netapi.bean;

/**
 * fileDataExists is a string here, while UploadFileStatus holds it as a boolean.
 */
public class UploadFile {
	/** 文件上传id uploadFileId */
	public long uploadFileId;
    /** 文件上传地址 */
	public String fileUploadUrl;
	/** 文件提交地址*/
	public String fileCommitUrl;
	/**文件是否存在<br/>
	 * 0:分块上传，需调用文件提交命令 ；<br/>
	 * 1：分块上传，已存在文件数据，只需调用文件提交命令；<br/>*/
	public String fileDataExists;
}
