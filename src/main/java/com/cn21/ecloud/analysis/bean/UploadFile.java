/*
 * Upload session data whose existence flag is a string, unlike the boolean used in
 * UploadFileStatus.
 */
package com.cn21.ecloud.analysis.bean;

public class UploadFile {
	/**
	 * 文件在个人云空间是否存在
	 */
	public String _fileDataExists;
	/**
	 * 上传ID
	 */
	public long   _uploadFileId;
	/**
	 * 上传URL
	 */
	public String _fileUploadUrl;
	/**
     * 完成上传URL
     */
	public String _fileCommitUrl;
}
