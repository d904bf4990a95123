/*
 * Cancels the scan task it was built with when the attached loading dialog is cancelled.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class LocalImageScanCancelListener implements
		DialogInterface.OnCancelListener {
	final LocalImageScanTask task;

	LocalImageScanCancelListener(LocalImageScanTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
