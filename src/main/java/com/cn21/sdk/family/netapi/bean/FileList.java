/*
 * Holds one listing's folders and files in separate lists, both starting empty rather than null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件与文件夹列表.
 */
public class FileList implements Serializable {
	/** 总数 */
	public int count;
	public List<Folder> folderList = new ArrayList<Folder>();
	public List<File> fileList = new ArrayList<File>();
}
