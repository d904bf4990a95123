/*
 * Sets or clears the star mark on one file on the server and mirrors the change in the local File
 * object. doInBackground picks setStarFile or cancelStarFile from starred. If the call does not
 * throw, it writes _starLabel as 1 or 0; any exception goes to taskError. onPostExecute reports
 * the File itself through the callback, not the Boolean from the server call.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class FileStarTask extends BaseAsyncTask<Void, Void, Boolean> {
	private File file;
	private boolean starred;
	
	private AsyncCallback<File> callback; // 当前任务结果回调
	private Exception taskError;
	
	public FileStarTask(NetApi ns, File file, boolean starred, AsyncCallback<File> callback) {
		super(ns);
		
		this.file = file;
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
		boolean res = false;
		
		try {
			ensureEcloudService();
			res = starred ? ecloudService.setStarFile(file._id) : ecloudService.cancelStarFile(file._id);
			// Reached only when the server call did not throw, so the local label stays as it was
			// after a failure.
			file._starLabel = starred ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			taskError = e;
		}
		
		return res;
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
                // The Boolean argument is not used here; callers get the updated File object
                // instead.
                callback.onPostExecute(file);
            }
        }
	}

}
