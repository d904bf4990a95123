/*
 * Cancels the folder-loading task it was built with when the dialog it is attached to is
 * cancelled.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class FolderLoadCancelListener implements
		DialogInterface.OnCancelListener {
	final LocalFolderLoadTask task;

	FolderLoadCancelListener(LocalFolderLoadTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
