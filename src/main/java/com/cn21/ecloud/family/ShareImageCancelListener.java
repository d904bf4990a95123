/*
 * Forwards cancellation of a ShareImageTask loading dialog to the task's cancel method.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class ShareImageCancelListener implements DialogInterface.OnCancelListener {
	final ShareImageTask task;
	ShareImageCancelListener(ShareImageTask task) {
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
