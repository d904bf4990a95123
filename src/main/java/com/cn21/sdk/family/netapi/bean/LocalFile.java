package com.cn21.sdk.family.netapi.bean;

/**
 * 网关本地文件.
 */
public class LocalFile {
	/** 完整路径 */
	public String filefullpath;
	/** 文件名 */
	public String fileName;
	/** 0 文件，1 文件夹，-1 磁盘 */
	public int fileType;
	/** 大小 */
	public long size;
	/** 修改时间（毫秒） */
	public String date;
	/** 1 表示根目录或磁盘 */
	public int rootOrDriver;
}
