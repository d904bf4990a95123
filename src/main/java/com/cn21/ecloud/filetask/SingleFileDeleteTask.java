/*
 * Background task that deletes one file by id from the space given by SpaceInfo and returns the
 * same File object to the callback on success. File here is the cloud bean type with an _id field,
 * not java.io.File. onPreExecute notifies the callback and records a usage event when isNoneSpace
 * is true. The background step selects the service and deletes, and notifyResult reports either
 * onError or onPostExecute.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.concurrent.CancellationException;

public class SingleFileDeleteTask extends BaseAsyncTask {
	private File file;
	private AsyncCallback<File> callback;
	private SpaceInfo spaceInfo;
	private Exception error;
	
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
		//个人空间删除数据统计
		if(spaceInfo.isNoneSpace()){
			CommonUtils.recordUserAction("fileManageDeleteFile", null);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return deleteFile((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Void)result);
	}
	
	public SingleFileDeleteTask(NetApi netApi, File file, AsyncCallback<File> callback, SpaceInfo spaceInfo) {
		super(netApi);
		this.file = file;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	
	protected Void deleteFile(Void... params){
		try {
			// A failure while selecting the service is caught like a failed delete, so no request
			// is sent and error is set.
			ensureServiceFor(spaceInfo);
			ecloudService.deleteFile(file._id);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		if (error == null) {
			error = new CancellationException("user cancel the task");
		}
		notifyResult(null);
	}

	protected void notifyResult(Void result) {
		if (error != null) {
			if (callback != null) {
				callback.onError(error);
			}
		} else {
			if (callback != null) {
				// Success passes the File given to the constructor. The background step returns
				// nothing, so onPostExecute's result value is not used.
				callback.onPostExecute(file);
			}
		}
	}
}
