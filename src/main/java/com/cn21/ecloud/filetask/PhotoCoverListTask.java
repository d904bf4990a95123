/*
 * Background task that loads the photo cover list for a date range and time type taken from a
 * FileListFilter, then reports it through the AsyncCallback. The list returned by the background
 * step reaches notifyResult through onPostExecute. Cancellation calls notifyResult with null and
 * an error set, so only onError fires.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.PhotoCoverList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.a.FileListFilter;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

public class PhotoCoverListTask extends BaseAsyncTask {
	private AsyncCallback<PhotoCoverList> callback;
	private Exception error;
	private FileListFilter query;
	
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return fetchPhotoCovers((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((PhotoCoverList)result);
	}
	
	public PhotoCoverListTask(NetApi netApi, FileListFilter query, AsyncCallback<PhotoCoverList> callback) {
		super(netApi);
		this.callback = callback;
		this.query = query;
	}

	protected PhotoCoverList fetchPhotoCovers(Void... params) {

		PhotoCoverList photoCoverList = null;
		try {
			ensureEcloudService();
			// Only beginDate, endDate and timeType of the filter are used. A null filter raises
			// inside the try and is reported as an error.
			photoCoverList = ecloudService.listPhotoCovers(query.beginDate,query.endDate,query.timeType);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		} 
		return photoCoverList;
	}

	@Override
	protected void onCancelled() {
		if (error == null) {
			error = new CancellationException("user cancel the task");
		}
		notifyResult(null);
	}

	protected void notifyResult(PhotoCoverList photoCoverList) {
		if (error != null) {
			if (callback != null) {
				callback.onError(error);
			}
		} else {
			if (callback != null) {
				callback.onPostExecute(photoCoverList);
			}
		}
	}

}
