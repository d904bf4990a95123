/*
 * Forwards cancellation of a ClipboardLinkTask loading dialog to the task's cancel method.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
	final ClipboardLinkTask task;
	TaskCancelListener(ClipboardLinkTask task) {
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
