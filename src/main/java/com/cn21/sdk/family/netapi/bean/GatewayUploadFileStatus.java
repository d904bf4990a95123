package com.cn21.sdk.family.netapi.bean;

/**
 * 网关文件上传状态.
 */
public class GatewayUploadFileStatus {
	/** 网关上是否已有该文件：0 没有 */
	public int exist;
	/** 已上传的大小 */
	public long size;
	/** 网关上文件的 md5 */
	public String md5;
	public String fileUploadUrl;
	public String fileCommitUrl;
	public boolean fileDataExists;
}
