/*
 * Forwards cancellation of a ShareLinkTask loading dialog to the task's cancel method.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class ShareLinkCancelListener implements DialogInterface.OnCancelListener {
	final ShareLinkTask task;
	ShareLinkCancelListener(ShareLinkTask task) {
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
