/*
 * Background task that searches a folder's files on the server using the request's filter, sort
 * and paging fields. On success the list is delivered twice: once through callback.onResult inside
 * the background step, and again through onPostExecute via notifyResult. Errors and cancellation
 * go only to onError.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * 文件列表信息读取.
 */
public class FileListTask extends BaseAsyncTask {
	
	private FileListRequest request;
	private AsyncCallback<FileList> callback;
	private Exception error;
	
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchFileList();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((FileList)result);
	}
	
	public FileListTask(NetApi netApi, FileListRequest request, AsyncCallback<FileList> callback) {
		super(netApi);
		this.callback = callback;
		this.request = request;
	}

	protected FileList fetchFileList(Void... params) {

		FileList fileList = null;
		try {
			// The service instance is selected from request.extraParams before the search is made.
			ensureServiceFor(request.extraParams);
			// Unlike the cache loaders, this also passes orderBy, descending and the paging fields.
			fileList = ecloudService.searchFiles(request.folderId,request.mediaFilter,request.fileType,request.sortType,request.mediaType,request.orderType,request.orderBy,request.descending,request.pageNum,request.pageSize);
			if(callback!=null){
				// onResult is called from within doInBackground, before onPostExecute. An
				// exception it throws is caught below and turns the whole run into an error.
				callback.onResult(fileList);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} 
		return fileList;
	}

	@Override
	protected void onCancelled() {
		if (error == null) {
			error = new CancellationException("user cancel the task");
		}
		notifyResult(null);
	}

	protected void notifyResult(FileList fileList) {
		if (error != null) {
			if (callback != null) {
				callback.onError(error);
			}
		} else {
			if (callback != null) {
				callback.onPostExecute(fileList);
			}
		}
	}

}
