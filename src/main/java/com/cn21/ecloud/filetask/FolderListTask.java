/*
 * Lists one page of a folder's contents filtered by media type, using the service that
 * ensureServiceFor selects from the request's extraParams. doInBackground passes the folder id,
 * media filter, sort type, media type, order type and page values to listFilesByType. It stores
 * any exception in taskError. onPostExecute then calls onError or onPostExecute with the list.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListRequest;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class FolderListTask extends BaseAsyncTask<Void, Void, FileList> {
    private AsyncCallback<FileList> callback; // 当前任务结果回调
    private Exception taskError;
    private FileListRequest params;

    public FolderListTask(NetApi ns, FileListRequest params, AsyncCallback<FileList> callback) {
        super(ns);
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected void onPreExecute() {
        // 执行前回调
        if(callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    protected FileList doInBackground(Void... arg0) {
        FileList fl = null;
        
        try {
        	// The service is chosen from params.extraParams here, unlike the tasks in this package
        	// that call ensureEcloudService.
        	ensureServiceFor(params.extraParams);
        	fl = ecloudService.listFilesByType(params.folderId, params.mediaFilter, params.sortType,
					params.mediaType, params.orderType, params.pageNum,
					params.pageSize);
        	// Unlike FileListQueryTask, onResult is called only after listFilesByType returns, so
        	// it is skipped entirely when an exception is thrown.
        	if(callback!=null) {
                callback.onResult(fl);
            }
        } catch (Exception e) {
        	e.printStackTrace();
            taskError = e;
        }

        return fl;
    }

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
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
