/*
 * Runs the pin or unpin request for one file on a background thread and reports to an optional
 * callback. executeInBackground stores any exception in failure instead of throwing it.
 * onPostExecute and onCancelled both route to deliverResult, which picks onError or onPostExecute
 * depending on whether failure is set.
 */
package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * Pins one file to the top of group space groupSpaceId, or unpins it. Only an exception from the
 * call reaches onError; otherwise the callback gets the same File object.
 */
public class FileMarkTask extends BaseAsyncTask<Void, Void, Boolean> {

	private long groupSpaceId;
	private File file;
	private boolean top;

	
	private AsyncCallback<File> callback;

	
	public FileMarkTask(NetApi netApi, long groupSpaceId, File file, boolean top, AsyncCallback<File> callback) {
		super(netApi);
		this.groupSpaceId = groupSpaceId;
		this.file = file;
		this.top = top;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onPreExecute();
		}
	}
	
	private Exception failure;
	/**
	 * ret stays false if ensureEcloudService or the call throws. The returned boolean reaches
	 * deliverResult, but deliverResult never reads it.
	 */
	protected Boolean executeInBackground(Void... params) {
		boolean ret = false;
		try {
			ensureEcloudService();
			// true sends opType 1 (pin), false sends 2 (unpin).
			if (top) {
				ret = ecloudService.updateGroupTopFile(groupSpaceId, file._id, 1L);
			} else {
				ret = ecloudService.updateGroupTopFile(groupSpaceId, file._id, 2L);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			failure = e;
		}
		return ret;
	}

	@Override
	protected void onCancelled() {
		// A failure recorded in the background keeps priority over the generic cancellation
		// message.
		if (failure == null) {
			failure = new CancellationException("user cancel the task");
		}
		deliverResult(null);
	}
	
	protected void deliverResult(Boolean result) {
		if (failure != null) {
			if (callback != null) {
				callback.onError(failure);
			}
		}else {
			if (callback != null) {
				callback.onPostExecute(file);
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return executeInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean o) {
		deliverResult(o);
	}
}
