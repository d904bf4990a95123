/*
 * Fetches the bind list in the background for a WeiboBindChecker and turns the outcome into
 * exactly one of its three callbacks. The loading dialog, the show flag, the target code and the
 * callback all live on the checker, which this task reads and writes.
 */
package com.cn21.ecloud.family;

import android.widget.Toast;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.analysis.bean.WeiboBind;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.ui.widget.LoadingDialog;
import com.cn21.ecloud.utils.BaseAsyncTask;
import com.cn21.ecloud.utils.NetworkUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

class WeiboBindTask extends BaseAsyncTask<Void, Void, List<WeiboBind>> {
	final WeiboBindChecker checker;
	private ECloudResponseException responseException;
	private Throwable exception;

	WeiboBindTask(WeiboBindChecker checker, BaseActivity activity) {
		super(activity);
		this.checker = checker;
	}

	@Override
	protected void onPreExecute() {
		if (checker.showProgress) {
			checker.progressDialog = new LoadingDialog(checker.activity);
			checker.progressDialog.setMessage("正在获取微博信息...");
			checker.progressDialog.show();
		}
	}

	@Override
	protected List<WeiboBind> doInBackground(Void... params) {
		return fetchWeiboBinds(params);
	}

	@Override
	protected void onPostExecute(List<WeiboBind> result) {
		onBindsLoaded(result);
	}

	/**
	 * Service response errors are kept apart from every other failure, cancellation included,
	 * because onBindsLoaded treats them as not bound rather than as an error.
	 */
	protected List<WeiboBind> fetchWeiboBinds(Void... params) {
		List<WeiboBind> result = null;
		try {
			ensureEcloudService();
			result = ecloudService.getWeiboBinds();
		} catch (ECloudResponseException ex) {
			responseException = ex;
			ex.printStackTrace();
		} catch (CancellationException ex) {
			exception = ex;
			ex.printStackTrace();
		} catch (Exception ex) {
			exception = ex;
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * The checks run in order. A general failure gives onBindError, preceded by a network toast
	 * when it was a network problem. A service response error, a list without the target code, or
	 * a null list all give onNotBound. A matching microblogCode gives onBound and stops the scan.
	 */
	protected void onBindsLoaded(List<WeiboBind> bindResult) {
		if (checker.showProgress && checker.progressDialog != null) {
			checker.progressDialog.dismiss();
		}
		if (exception != null) {
			if (NetworkUtils.isNetworkException((Exception) exception)) {
				Toast.makeText(checker.activity, R.string.network_exception, Toast.LENGTH_SHORT).show();
			}
			checker.callback.onBindError();

		} else if (responseException != null) {
			checker.callback.onNotBound();
		} else if (bindResult != null) {
			Iterator<WeiboBind> iterator = bindResult.iterator();
			while (iterator.hasNext()) {
				WeiboBind bind = iterator.next();
				if(bind.microblogCode.equals(checker.targetCode)) {
					checker.callback.onBound();
					return;
				}
			}
			checker.callback.onNotBound();
		} else {
			checker.callback.onNotBound();
		}

	}
}
