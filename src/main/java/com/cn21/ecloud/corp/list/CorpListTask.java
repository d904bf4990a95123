/*
 * Fetches the corp list off the UI thread and hands the outcome to the loader's Callback.
 * onPreExecute notifies the callback first. The background step stores any exception instead of
 * throwing it. showResult then runs on the UI thread and either reports onError, or stores the
 * list in AppGlobals.corpList and then calls onSuccess, unless the activity is finishing.
 */
package com.cn21.ecloud.corp.list;

import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.sdk.corp.netapi.bean.Corp;

import java.util.List;

class CorpListTask extends BaseAsyncTask {

	private Exception exception;
	LoadingDialog progressDialog = null;

	final CorpListLoader loader;

	CorpListTask(CorpListLoader loader, BaseActivity context) {
		super(context);
		this.loader = loader;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// params is the empty Void array that CorpListLoader passes, so the cast holds.
		return fetchCorpList((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((List<Corp>) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (this.loader.callback != null) {
			this.loader.callback.onPreExecute();
		}
	}

	protected List<Corp> fetchCorpList(Void... params) {
		List<Corp> corpList = null;
		try {
			ensureCorpService();
			corpList = corpService.getCorpList(1);

		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
		return corpList;
	}

	protected void showResult(List<Corp> result) {
		// A finishing activity gets no callback at all, neither success nor error.
		if (this.loader.mContext == null
				|| !((BaseActivity) this.loader.mContext).isFinishing()) {
			// 关闭提示条
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			if (exception != null) {
				if (this.loader.callback != null)
					this.loader.callback.onError(exception);
			} else {
				// Stored before onSuccess so that the callback can read the new list from
				// AppGlobals.
				AppGlobals.corpList = result;
				if (this.loader.callback != null)
					this.loader.callback.onSuccess();
			}
		}
	}
}
