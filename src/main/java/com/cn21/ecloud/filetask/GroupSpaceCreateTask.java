/*
 * Background task that creates a group space from a folder's id and name plus the level, notice,
 * type and memo values given to the constructor, and returns the created GroupSpaceV2 through the
 * callback. The result passes from doInBackground to onPostExecute and then to notifyResult, which
 * onCancelled also calls. Failures and cancellation surface only as onError.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.analysis.bean.GroupSpaceV2;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * 群空间创建任务
 */
public class GroupSpaceCreateTask extends BaseAsyncTask {

	private Folder folder;
	private long publicLevel;
	private long enterLevel;
	private long rejectGroupNotice;
	private long groupType;
	private String memo;
	private AsyncCallback<GroupSpaceV2> callback;
	private Exception error;
	
	@Override
	protected void onPreExecute() {
		if(callback != null) {
			callback.onPreExecute();
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return createGroupSpace((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		notifyResult((GroupSpaceV2)result);
	}
	
	public GroupSpaceCreateTask(NetApi netApi, Folder folder, long publicLevel, long enterLevel, long rejectGroupNotice, long groupType, String memo, AsyncCallback<GroupSpaceV2> callback) {
		super(netApi);
		this.folder = folder;
		this.publicLevel = publicLevel;
		this.enterLevel = enterLevel;
		this.rejectGroupNotice = rejectGroupNotice; 
		this.groupType = groupType;
		this.memo = memo;
		this.callback = callback;
	}

	protected GroupSpaceV2 createGroupSpace(Void... params) {
		GroupSpaceV2 groupSpace = null;
		
		try {
			ensureEcloudService();
			// The folder id is sent as a decimal string, so an id of 42 becomes "42". A null
			// folder raises inside the try and is reported through onError.
			groupSpace = ecloudService.createGroupSpace(String.valueOf(folder._id), folder._name, publicLevel, enterLevel, rejectGroupNotice, groupType, memo);
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return groupSpace;
	}

	@Override
	protected void onCancelled() {
		if (error == null) {
			error = new CancellationException("user cancel the task");
		}
		// Passing null works here because error is always set by this point, so notifyResult takes
		// the onError branch.
		notifyResult(null);
	}

	protected void notifyResult(GroupSpaceV2 result) {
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
