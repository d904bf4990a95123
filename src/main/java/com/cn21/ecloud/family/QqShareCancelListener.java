/*
 * Forwards cancellation of a QqShareTask loading dialog to the task's cancel method.
 */
package com.cn21.ecloud.family;

import android.content.DialogInterface;

class QqShareCancelListener implements DialogInterface.OnCancelListener {
	final QqShareHelper.QqShareTask task;
	QqShareCancelListener(QqShareHelper.QqShareTask task) {
		this.task = task;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
