/*
 * Background task that cancels a folder's group space by its group space id and hands the same
 * Folder object back to the callback on success. The background step returns folder whether or not
 * the call failed, so notifyResult decides the outcome from the error field alone.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class GroupSpaceDissolveTask extends BaseAsyncTask {

	private Folder folder;
	private AsyncCallback<Folder> callback;
	private Exception error;
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return deleteGroupSpace((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Folder)result);
	}
	
	public GroupSpaceDissolveTask(NetApi netApi, Folder folder, AsyncCallback<Folder> callback) {
		super(netApi);
		this.folder = folder;
		this.callback = callback;
	}

	protected Folder deleteGroupSpace(Void... params) {
		
		try {
			ensureEcloudService();
			// Only _groupSpaceId is sent. This code does not update the folder's other fields
			// before returning it.
			ecloudService.cancelGroupSpaceV2(folder._groupSpaceId);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return folder;
	}

	@Override
	protected void onCancelled() {
		if (error == null) {
			error = new CancellationException("user cancel the task");
		}
		notifyResult(null);
	}

	/**
	 * After cancellation result is null and error is set, so only onError fires.
	 */
	protected void notifyResult(Folder result) {
		if (error != null) {
			if (callback != null) {
				callback.onError(error);
			}
		} else {
			if (callback != null) {
				callback.onPostExecute(result);
			}
		}
	}

}
