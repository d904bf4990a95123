/*
 * Starts a lookup of the account's bind list and reports whether a given microblog code is in it.
 * check stores its arguments in fields that WeiboBindTask reads later, so calling check again
 * before the task finishes overwrites what that task reads.
 */
package com.cn21.ecloud.family;

import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.ui.widget.LoadingDialog;

public class WeiboBindChecker {
	LoadingDialog progressDialog;
	BaseActivity activity;
	boolean showProgress;
	WeiboBindCallback callback;
	String targetCode;

	public void check(String microblogCode, BaseActivity activity,
			Boolean showProgress, WeiboBindCallback callback) {
		this.activity = activity;
		this.showProgress = showProgress;
		this.callback = callback;
		this.targetCode = microblogCode;
		loadWeiboBinds();
	}

	private void loadWeiboBinds() {
		WeiboBindTask task = new WeiboBindTask(this, activity);
		activity.addRequest(task.executeOnExecutor(activity.getSerialExecutor()));
	}

	public interface WeiboBindCallback {
		void onBound();
		void onNotBound();
		void onBindError();
	}

}
