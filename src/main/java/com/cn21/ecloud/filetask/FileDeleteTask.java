/*
 * Background task that deletes every file in a FileList, in one batch call, from the space
 * described by SpaceInfo, and hands the same FileList back on success. onPreExecute notifies the
 * callback and records a usage event when isNoneSpace is true. The background step collects ids,
 * selects the service for the space and deletes. notifyResult, reached after completion or
 * cancellation, picks onError or onPostExecute depending on whether error is set.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.filemanage.ui.FileMenuHelper;
import com.cn21.ecloud.netapi.SpaceInfo;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;
import java.util.concurrent.CancellationException;

public class FileDeleteTask extends BaseAsyncTask {
	private FileList fileList;
	private AsyncCallback<FileList> callback;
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
		// The varargs are only passed along; deleteFiles does not read them.
		return deleteFiles((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((Void)result);
	}
	
	public FileDeleteTask(NetApi netApi, FileList fileList, AsyncCallback<FileList> callback, SpaceInfo spaceInfo) {
		super(netApi);
		this.fileList = fileList;
		this.callback = callback;
		this.spaceInfo = spaceInfo;
	}
	
	
	protected Void deleteFiles(Void... params){
		try {
			// Ids are built before ensureServiceFor, so a failure while building them also lands
			// in error and no request is sent.
			List<String> idStrings = FileMenuHelper.getIdStrings(fileList);
			ensureServiceFor(spaceInfo);
			ecloudService.deleteFiles(idStrings);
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
				// The callback receives the FileList given to the constructor, not anything
				// returned by the server.
				callback.onPostExecute(fileList);
			}
		}
	}
}
