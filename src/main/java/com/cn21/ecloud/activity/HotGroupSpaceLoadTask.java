/*
 * Loads one page of group spaces off the UI thread and applies it to the hot group screen.
 * fetchGroupSpaces reads the page index, page size and load mode from the execute arguments. It
 * records any exception and returns null on failure or cancellation. showResult then either
 * replaces or extends the list, shows an error layout or error header, or shows a toast saying
 * there is no data or no more data.
 */
package com.cn21.ecloud.activity;

import android.view.View;
import android.widget.Toast;

import com.cn21.ecloud.analysis.bean.GroupSpaceListV2;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.MessageManager;

class HotGroupSpaceLoadTask extends
		BaseAsyncTask {
	/**
	 * Holds the exception from the last fetch. showResult uses it to choose between an error view
	 * and the no-data toast.
	 */
	private Exception error;
	private boolean cancelled;
	/**
	 * Holds the page requested by this run. It is copied to the activity only when the page had
	 * results, so a failed or empty load-more does not advance paging.
	 */
	private int pageIndex;
	private HotGroupSpaceActivity.LoadType loadMode;
	final HotGroupSpaceActivity activity;

	HotGroupSpaceLoadTask(HotGroupSpaceActivity activity,
			BaseActivity baseActivity) {
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchGroupSpaces(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((GroupSpaceListV2) result);
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	public void cancel() {
		cancelled = true;
		super.cancel();
	}

	protected GroupSpaceListV2 fetchGroupSpaces(Object... params) {
		// Expects three arguments in this order: an Integer page index, an Integer page size and a
		// LoadType. Other types throw ClassCastException outside the try.
		pageIndex = (Integer) params[0];
		int pageSize = (Integer) params[1];
		loadMode = (HotGroupSpaceActivity.LoadType) params[2];
		try {
			ensureEcloudService();
			// If cancel lands before the request, the request is skipped and null is returned
			// without setting error, so showResult takes the no-data branch.
			if (!cancelled) {
				return ecloudService.listGroupSpaces(pageIndex, pageSize);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			error = exception;
		}
		return null;
	}

	protected void showResult(GroupSpaceListV2 result) {
		if (!activity.isFinishing()) {
			activity.onLoadFinished(result, loadMode);
			if (result != null && result.count > 0) {
				activity.pageIndex = pageIndex;
				MessageBean bean = new MessageBean("group");
				MessageManager.getInstance().removeMessage(bean);
				// REFRESH replaces the list already shown, while MORE appends to it.
				if (loadMode == HotGroupSpaceActivity.LoadType.REFRESH) {
					activity.groupSpaces.clear();
				}
				activity.groupSpaces.addAll(result.groupSpaceList);
				activity.refreshAdapter();
				activity.mListView.setVisibility(View.VISIBLE);
				activity.mErrorLayout.setVisibility(View.GONE);
				activity.removeErrorHeader();
			} else if (error != null) {
				if (error instanceof ECloudResponseException) {
					// With nothing shown yet, the full error layout replaces the list. Otherwise
					// the loaded items stay and an error header is added above them.
					if (activity.groupSpaces.size() <= 0) {
						activity.mErrorLayout.setVisibility(View.VISIBLE);
						activity.mListView.setVisibility(View.GONE);
					} else {
						activity.addErrorHeader();
						activity.mErrorLayout.setVisibility(View.GONE);
						activity.mListView.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(activity, "网络错误，请重试", Toast.LENGTH_SHORT).show();
				}
			} else {
				String msg = "无数据";
				if (loadMode == HotGroupSpaceActivity.LoadType.MORE) {
					msg = "无更多数据";
					// An empty load-more turns off further pull-to-load.
					activity.mListView.setPullLoadEnable(false);
				}
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
