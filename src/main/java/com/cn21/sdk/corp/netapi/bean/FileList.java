/*
 * Groups a listing's folders and files with its count, revision, page number and parent rights;
 * both lists start empty, not null.
 */
package com.cn21.sdk.corp.netapi.bean;

import java.util.ArrayList;
import java.util.List;

public class FileList {
	public int recordCount;
    public String rev;
    public long serverPageNum;
    public String parentOpRights;
    public List<Folder> folderList = new ArrayList<Folder>();
	public List<File> fileList = new ArrayList<File>();

	
}
