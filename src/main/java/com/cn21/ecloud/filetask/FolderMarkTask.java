package com.cn21.ecloud.filetask;

import com.cn21.common.task.NetApi;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

import java.util.concurrent.CancellationException;

/**
 * Pins one folder to the top of group space groupSpaceId, or unpins it. The call is the same as
 * for files; only the id comes from the Folder. Only an exception reaches onError.
 */
public class FolderMarkTask extends BaseAsyncTask<Void, Void, Boolean> {

	private long groupSpaceId;
	private Folder folder;
	private boolean top;

	
	private AsyncCallback<Folder> callback;

	
	public FolderMarkTask(NetApi netApi, long groupSpaceId, Folder folder, boolean top, AsyncCallback<Folder> callback) {
		super(netApi);
		this.groupSpaceId = groupSpaceId;
		this.folder = folder;
		this.top = top;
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
			// true sends opType 1 (pin), false sends 2 (unpin).
			if (top) {
				ret = ecloudService.updateGroupTopFile(groupSpaceId, folder._id, 1L);
			} else {
				ret = ecloudService.updateGroupTopFile(groupSpaceId, folder._id, 2L);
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
