/*
 * Deletes a list of files and folders on the server in the background and reports the outcome
 * through an AsyncCallback. doInBackground turns the FileList into id strings and calls
 * deleteFiles. It stores any exception in taskError instead of throwing it. onPostExecute then
 * calls onError when taskError is set, and otherwise hands back the list that was requested.
 * Cancelling also goes through onPostExecute, so the callback still gets one onError.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.List;
import java.util.concurrent.CancellationException;

/**
 * 删除指定的文件和文件夹
 *
 */
public class DeleteFilesTask extends BaseAsyncTask<Void, Void, FileList> {
	private FileList fileList;
	private AsyncCallback<FileList> callback; // 当前任务结果回调
	private Exception taskError;
	
	public DeleteFilesTask(NetApi ns, FileList fl, AsyncCallback<FileList> callback) {
		super(ns);
		this.fileList = fl;
		this.callback = callback;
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
		// On success the callback receives the deleted items: the list that was asked for.
		FileList delList = fileList;
		
		try {
			// The service is prepared before the ids are collected; if this throws, deleteFiles is
			// never called.
			ensureEcloudService();
			List<String> idList = FileMenuHelper.getIdStrings(fileList);
			ecloudService.deleteFiles(idList);
		} catch (Exception e) {
			e.printStackTrace();
			// Stored rather than rethrown; onPostExecute reads it to choose between onError and
			// onPostExecute.
			taskError = e;
		}
		
		return delList;
	}	

    @Override
    protected void onCancelled() {
        // An error already caught in doInBackground is kept, so the callback sees the real failure
        // rather than the cancellation.
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(FileList delList) {
		if (taskError != null) {
            if (callback != null) {
                callback.onError(taskError);
            }
        } else {
            if (callback != null) {
                // delList is the list from doInBackground, or null only on the cancel path, which
                // never gets here.
                callback.onPostExecute(delList);
            }
        }
	}

}
