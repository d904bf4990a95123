/*
 * Sets or clears the star mark on a folder through the same setStarFile and cancelStarFile calls
 * used for files, passing the folder's id. If the call does not throw, the folder's _starLabel
 * becomes 1 or 0 to match starred. An exception is stored in taskError instead. onPostExecute
 * returns the Folder object to the callback or reports the error; cancellation takes the same
 * onError path.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class FolderStarTask extends BaseAsyncTask<Void, Void, Boolean> {
	private Folder folder;
	private boolean starred;
	
	private AsyncCallback<Folder> callback; // 当前任务结果回调
	private Exception taskError;
	
	public FolderStarTask(NetApi ns, Folder folder, boolean starred, AsyncCallback<Folder> callback) {
		super(ns);
		
		this.folder = folder;
		this.starred = starred;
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
	protected Boolean doInBackground(Void... params) {
		try {
			ensureEcloudService();
			boolean res = starred ? ecloudService.setStarFile(folder._id) : ecloudService.cancelStarFile(folder._id);
			
			// Updated only when the server call did not throw.
			folder._starLabel = starred ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		
		// The Boolean result carries nothing; onPostExecute ignores its argument and reports the
		// folder.
		return null;
	}	

    @Override
    protected void onCancelled() {
        if (taskError == null) {
            taskError = new CancellationException("user cancel the task");
        }
        onPostExecute(null);
    }	
	
	@Override
	protected void onPostExecute(Boolean result) {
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
