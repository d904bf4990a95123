/*
 * When the delete progress dialog is cancelled, takes the owning task's fragment out of selection
 * mode and then dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class CancelTaskListener implements DialogInterface.OnCancelListener {

	final DeleteFileTask task;
	CancelTaskListener(DeleteFileTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.fragment.exitSelectionMode();
        dialog.dismiss();
    }
}
