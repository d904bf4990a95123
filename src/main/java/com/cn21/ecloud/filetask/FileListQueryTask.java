/*
 * Fetches one page of a folder listing inside a group space in the background and reports it to an
 * AsyncCallback. The constructor takes a FileListRequest but stores it cast to
 * GroupFileListRequest, whose fields are passed to searchFilesInFolder. Before returning,
 * doInBackground calls onResult with the list, or with null after an exception. onPostExecute then
 * calls onError if taskError is set, and otherwise onPostExecute with the list.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class FileListQueryTask extends BaseAsyncTask<Void, Void, FileList> {
	private AsyncCallback<FileList> callback; // 当前任务结果回调
	private Exception taskError;
	private GroupFileListRequest params;
	
	public FileListQueryTask(NetApi ns, FileListRequest params, AsyncCallback<FileList> callback) {
		super(ns);
		this.callback = callback;
		// The cast throws ClassCastException at construction unless the caller passes a
		// GroupFileListRequest instance.
		this.params = (GroupFileListRequest) params;
	}
	
	
	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback != null) {
			callback.onPreExecute();
		}
	}

	@Override
	protected FileList doInBackground(Void... params) {
		FileList fl = null;

		try {
			ensureEcloudService();
	        fl = ecloudService.searchFilesInFolder(this.params.folderId, this.params.groupSpaceId, this.params.mediaFilter,
	        		          this.params.fileType, this.params.sortType, this.params.mediaType, 
	        		              this.params.orderType, this.params.orderBy, 
	        		                 this.params.descending, this.params.pageNum, this.params.pageSize);
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		
		// onResult fires on both paths, so it receives null when the search threw; the later
		// onError is what tells a failure apart.
		if (callback != null) {
			callback.onResult(fl);
		}
		return fl;
	}	

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        // Passing null is harmless because taskError is always set by this point, so only onError
        // is called.
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(FileList fl) {
		if (taskError != null) {
            if (callback != null) {
                callback.onError(taskError);
            }
        } else {
            if (callback != null) {
                callback.onPostExecute(fl);
            }
        }
	}


}
