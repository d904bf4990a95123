/*
 * Renames one file by id on the server and returns the File produced by the service to the
 * callback. onPreExecute notifies the callback first, then may record a rename action depending on
 * spaceInfo. doInBackground selects the service for spaceInfo and calls renameFile. An exception
 * is stored in taskError, so onPostExecute sends either onError or the renamed File. Cancellation
 * goes to onError with a CancellationException.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.concurrent.CancellationException;

/**
 * 重命名文件名
 *
 */
public class RenameFileTask extends BaseAsyncTask<Void, Void, File> {
	private long fileId;
	private String newName;
	
	private AsyncCallback<File> callback; // 当前任务结果回调
	private Exception taskError;
	private SpaceInfo spaceInfo;
	
	/**
	 * spaceInfo must be non-null, because onPreExecute calls isNoneSpace() on it.
	 */
	public RenameFileTask(NetApi ns, long fileId, String newName, AsyncCallback<File> callback, SpaceInfo spaceInfo) {
		super(ns);
		this.fileId = fileId;
		this.newName = newName;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	
	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback != null) {
			callback.onPreExecute();
		}
		
		// The rename is recorded as a user action only when spaceInfo reports isNoneSpace.
		if(spaceInfo.isNoneSpace()){
			CommonUtils.recordUserAction("fileManageRenameFile", null);
		}
	}

	@Override
	protected File doInBackground(Void... params) {
		File file = null;
		
		try {
			ensureServiceFor(spaceInfo);
			// The returned File comes from the service; it stays null if ensureServiceFor or
			// renameFile throws.
			file = ecloudService.renameFile(fileId, newName);
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		return file;
	}	

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        // taskError is non-null here, so the null file is never delivered to the callback's
        // onPostExecute.
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(File file) {
		if (taskError != null) {
            if (callback != null) {
                callback.onError(taskError);
            }
        } else {
            if (callback != null) {
                callback.onPostExecute(file);
            }
        }
	}

}
