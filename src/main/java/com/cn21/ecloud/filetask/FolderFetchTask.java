/*
 * Background task that fetches one folder's info by id and returns it through the AsyncCallback.
 * The background step selects the service for spaceInfo and calls getFolderInfo. Its return value
 * goes to onPostExecute, which, like onCancelled, passes it to notifyResult. Success delivers the
 * folder; failure or cancellation delivers only onError.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class FolderFetchTask extends BaseAsyncTask<Void, Void, Folder> {
	private long folderId;
	private AsyncCallback<Folder> callback;
	private SpaceInfo spaceInfo;
	private Exception error;
	
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
	}
	
	/**
	 * Leaves spaceInfo null, and that null is passed to ensureServiceFor.
	 */
	public FolderFetchTask(NetApi netApi, long folderId, AsyncCallback<Folder> callback) {
		super(netApi);
		this.folderId = folderId;
		this.callback = callback;
	}

	public FolderFetchTask(NetApi netApi, long folderId, AsyncCallback<Folder> callback, SpaceInfo spaceInfo) {
		super(netApi);
		this.folderId = folderId;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	@Override
	protected Folder doInBackground(Void... params) {
		return fetchFolder(params);
	}
	
	@Override
	protected void onPostExecute(Folder result) {
		notifyResult(result);
	}
	
	
	
	protected Folder fetchFolder(Void... params){
		Folder folder = null;
		try {
			ensureServiceFor(spaceInfo);
			folder = ecloudService.getFolderInfo(folderId, null);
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
	 * After cancellation result is null, but error is set then too, so onPostExecute is never
	 * given that null.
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
