/*
 * Reads a folder's file list from the local cache through FileCacheFacade.getInstance and passes
 * it directly to callback.onPostExecute inside execute, on the calling thread. Only six filter and
 * sort fields of the request are used. callback must be non-null, and onPreExecute and onError are
 * never called.
 */
package com.cn21.ecloud.filetask;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.base.ApplicationEx;
import com.cn21.ecloud.cache.FileCacheFacade;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;

/**
 * 文件列表信息读取.
 */
public class FileListLoader{
	
	private FileListRequest request;
	private AsyncCallback<FileList> callback;
	
	public FileListLoader(FileListRequest request, AsyncCallback<FileList> callback) {
		this.callback = callback;
		this.request = request;
	}

	public void execute(){
		FileCacheFacade cacheFacade = FileCacheFacade.getInstance(ApplicationEx.application);
		FileList fileList = cacheFacade.queryFileList(request.folderId,request.mediaFilter,request.fileType,request.sortType,request.mediaType,request.orderType);
		callback.onPostExecute(fileList);
	}
}
