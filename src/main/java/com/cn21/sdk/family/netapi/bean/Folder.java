package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

/**
 * 家庭云文件夹.
 */
public class Folder implements Serializable {
	/** 文件夹id */
	public long id;
	/** 父文件夹id */
	public long parentFolderId;
	/** 文件夹名 */
	public String name;
	/** 文件夹路径 */
	public String path;
	/** 创建时间 */
	public String createDate;
	/** 修改时间 */
	public String lastOpTime;
	/** 版本号 */
	public long rev;
	/** 子文件数 */
	public long fileCount;
	/** 文件夹下的文件列表 */
	public FileList fileList;
}
