/*
 * Fetches a file's download address off the main thread, using the pager's space info. Back on the
 * main thread, it hands the address to the callback's onPostExecute or, when the address is null,
 * hands the stored exception to onError. Nothing is delivered once the activity is gone or
 * finishing.
 */
package com.cn21.ecloud.ui;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.common.base.AsyncCallback;
import com.cn21.ecloud.utils.BaseAsyncTask;

class FetchOriginalUrlTask extends BaseAsyncTask<Void, Void, String> {

	final PhotoPagerAdapter pager;
	final long fileId;
	final AsyncCallback<String> callback;

	/**
	 * Set on the worker thread when the fetch throws and read in deliverResult. It stays null if
	 * the service returns null without throwing, so onError can receive null.
	 */
	Exception error;

	FetchOriginalUrlTask(PhotoPagerAdapter pager, BaseActivity activity,  long fileId, AsyncCallback<String> callback) {
		super(activity);
		this.pager = pager;
		this.fileId = fileId;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		String url = null;
		try {
			// Any failure, including in ensureServiceFor, is kept in error and leaves url null.
			ensureServiceFor(pager.spaceInfo);
			// 获取图片下载地址
			url = ecloudService.getDownloadUrl(fileId, 
					false, "1");

		} catch (Exception e) {
			this.error = e;
			e.printStackTrace();
		}

		return url;
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}

	protected void deliverResult(String result) {
		// 页面退出时忽略
		final BaseActivity activity = pager.activity;
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// 传递结果
		if (result != null) {
			if (callback != null) {
				callback.onPostExecute(result);
			}
		} else if (callback != null) {
			callback.onError(error);
		}
	}
}
