package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * Sets or clears the mark on one folder under targetId. The call is the same as for files; only
 * the id comes from the Folder. Only an exception reaches onError.
 */
public class FolderMarkTask extends BaseAsyncTask<Void, Void, Boolean> {

	private long targetId;
	private Folder folder;
	private boolean actionFlag;

	
	private AsyncCallback<Folder> callback;

	
	public FolderMarkTask(NetApi netApi, long targetId, Folder folder, boolean actionFlag, AsyncCallback<Folder> callback) {
		super(netApi);
		this.targetId = targetId;
		this.folder = folder;
		this.actionFlag = actionFlag;
		this.callback = callback;
	}
	
	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onPreExecute();
		}
	}
	
	/**
	 * Written only by the background step or by onCancelled. When it is non-null, the callback
	 * receives onError instead of onPostExecute.
	 */
	private Exception failure;
	protected Boolean executeInBackground(Void... params) {
		boolean ret = false;
		try {
			ensureEcloudService();
			// true sends mark value 1, false sends 2.
			if (actionFlag) {
				ret = ecloudService.updateGroupTopFile(targetId, folder._id, 1L);
			} else {
				ret = ecloudService.updateGroupTopFile(targetId, folder._id, 2L);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			failure = e;
		}
		return ret;
	}

	@Override
	protected void onCancelled() {
		// A background exception caught earlier is kept rather than replaced by the cancellation.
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
				callback.onPostExecute(folder);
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
