/*
 * Pairs the list version lastRev with a FileList parsed from a nested <fileList> element.
 */
package com.cn21.sdk.family.netapi.bean;

/**
 * 文件列表查询结果.
 */
public class ListFiles {
	/** 本次列表的版本号 */
	public long lastRev;
	public FileList fileList;
}
