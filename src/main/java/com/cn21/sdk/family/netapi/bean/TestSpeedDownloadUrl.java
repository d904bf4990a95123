package com.cn21.sdk.family.netapi.bean;

/**
 * Plain holder with no parceling; fields default to 0 or null.
 */
public class TestSpeedDownloadUrl {
	/**视频文件编号*/
	public long fileId;
	/** 下载url */
	public String url;
	/**大小*/
	public long size;
	/**资源列表*/
	public String resourcePool;
}
