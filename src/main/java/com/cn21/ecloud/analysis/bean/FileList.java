/*
 * One listing of folders and files with its revision, count and role. Both lists start empty.
 * _parentFileList can point to another FileList, and serverPageNum records the last page number
 * the server returned.
 */
package com.cn21.ecloud.analysis.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FileList implements Serializable{
	private static final long serialVersionUID = 1L;
	public List<Folder> _folderList;
	public List<File> _fileList;
	public String _lastRev;
	public int _count;
	public long _role;
	public FileList _parentFileList;
	public long serverPageNum;//请求时，最后一次服务端返回时多少页时的serverPageNum。
	
	public FileList(){
		_folderList = new ArrayList<Folder>();
		_fileList = new ArrayList<File>();
	}
}
