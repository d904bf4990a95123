/*
 * Update-now button handler for the update prompt. It records two analytics events, closes the
 * prompt, then calls checkAndInstall without forcing, so a cached APK that still verifies is
 * opened directly instead of being downloaded again.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

final class UpdateNowClickListener implements View.OnClickListener {

	final ConfirmDialog dialog;
	final ClientVersionCheck versionCheck;
	final AppUpdater.DownloadCallback callback;

	UpdateNowClickListener(ConfirmDialog dialog, ClientVersionCheck clientVersionCheck, AppUpdater.DownloadCallback callback) {
		this.dialog = dialog;
		this.versionCheck = clientVersionCheck;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.trackCustomEvent("update_now_click", null);
		CommonUtils.recordUserAction("updateClientVersion ", null);
		dialog.dismiss();
		AppUpdater.checkAndInstall(false, versionCheck, callback);
	}

}
