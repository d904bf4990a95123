/*
 * Runs when the delete task's loading dialog is cancelled: it takes the owning fragment out of
 * edit mode, then dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class PicDeleteCancelListener implements DialogInterface.OnCancelListener {
	final PicDeleteTask task;

	PicDeleteCancelListener(PicDeleteTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.fragment.exitEditMode();
		dialog.dismiss();
	}
}
