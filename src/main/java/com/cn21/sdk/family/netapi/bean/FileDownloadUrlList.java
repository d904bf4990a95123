/*
 * Each <fileDownloadUrl> element adds one entry; the nested class must stay public and static so
 * reflection can build it.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量获取的文件下载地址.
 */
public class FileDownloadUrlList {
	public List<FileDownloadUrl> fileDownloadUrlList = new ArrayList<FileDownloadUrl>();

	public static class FileDownloadUrl {
		/** 文件id */
		public long fileId;
		/** 下载地址 */
		public String downloadUrl;
	}
}
