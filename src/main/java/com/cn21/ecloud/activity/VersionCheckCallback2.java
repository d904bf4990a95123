/*
 * Callback for an app-update check. While the check runs it shows a loading dialog whose cancel
 * listener holds the task. When the check ends it opens the update dialog, or it reports that the
 * app is up to date or that the check failed.
 */
package com.cn21.ecloud.activity;

import android.widget.Toast;

import com.cn21.common.task.Cancelable;
import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.AppUpdater;
import com.cn21.ecloud.ui.widget.LoadingDialog;

/**
 * Runs the manual update check (about page, settings) with a loading dialog that can cancel it.
 */
class VersionCheckCallback2 implements AppUpdater.VersionCheckCallback {
	final BaseActivity activity;

	VersionCheckCallback2(final BaseActivity aActivity) {
		activity = aActivity;
	}

	/**
	 * Stays null until onTaskStarted runs, so the result callbacks check it before dismissing.
	 */
	private LoadingDialog progressDialog;

	@Override
	public void onTaskStarted(Cancelable task) {
		// task已创建，显示progressDialog，设置progressDialog中task的Canceable对象
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage("正在查询软件更新...");
		progressDialog
				.setOnCancelListener(new ProgressCancelListener(this, task));
		progressDialog.show();
	}

	@Override
	public void onNewVersion(final ClientVersionCheck version) {
		// 隐藏progressDialog
		if (progressDialog != null)
			progressDialog.dismiss();

		// 弹出界面显示更新信息
		if (version != null && version.needUpdated()) {
			AppUpdater
					.showUpdateDialog(activity, version, AppUpdater
							.createCallback(activity, version));
		} else {
			// Reached both for a null version and for one that needs no update.
			Toast.makeText(activity, "您的企业云盘已经是最新版本了", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onError(Exception e) {
		// 隐藏progressDialog
		if (progressDialog != null) {
			progressDialog.dismiss();
			// This toast sits inside the dialog check, so an error that arrives before
			// onTaskStarted shows no message.
			Toast.makeText(activity, "软件更新查询失败，请稍后重试...", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
