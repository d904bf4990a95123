/*
 * Renames one folder by id through the service chosen for spaceInfo and passes the Folder returned
 * by renameFolder to the callback. onPreExecute calls the callback first and records a user action
 * only when isNoneSpace holds. Failures are caught into taskError and reported by onPostExecute
 * through onError. Cancellation adds a CancellationException when no failure was recorded.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.concurrent.CancellationException;

/**
 * 重命名文件夹
 *
 */
public class RenameFolderTask extends BaseAsyncTask<Void, Void, Folder> {
	private long folderId;
	private String newName;
	
	private AsyncCallback<Folder> callback; // 当前任务结果回调
	private Exception taskError;
	private SpaceInfo spaceInfo;
	
	/**
	 * spaceInfo must be non-null, because onPreExecute calls isNoneSpace() on it.
	 */
	public RenameFolderTask(NetApi ns, long folderId, String newName, AsyncCallback<Folder> callback,SpaceInfo spaceInfo) {
		super(ns);
		this.folderId = folderId;
		this.newName = newName;
		this.callback = callback;
		this.spaceInfo =spaceInfo;
	}
	
	
	@Override
	protected void onPreExecute() {
		// 执行前回调
		if(callback != null) {
			callback.onPreExecute();
		}
		
		if(spaceInfo.isNoneSpace()){
			// Shares the action name used by RenameFileTask rather than having its own.
			CommonUtils.recordUserAction("fileManageRenameFile", null);
		}
	}

	@Override
	protected Folder doInBackground(Void... params) {
		Folder folder = null;
		
		try {
			ensureServiceFor(spaceInfo);
			// An exception from either call leaves folder null and sets taskError.
			folder = ecloudService.renameFolder(folderId, newName);
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		return folder;
	}	

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(Folder folder) {
		if (taskError != null) {
            if (callback != null) {
                callback.onError(taskError);
            }
        } else {
            if (callback != null) {
                callback.onPostExecute(folder);
            }
        }
	}

}
