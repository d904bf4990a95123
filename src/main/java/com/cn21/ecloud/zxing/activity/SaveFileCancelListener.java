/*
 * Calls cancel on its SaveFileTask when the user cancels the saving dialog.
 */
package com.cn21.ecloud.zxing.activity;

import android.content.DialogInterface;

class SaveFileCancelListener implements DialogInterface.OnCancelListener {
	final SaveFileTask task;
	
	SaveFileCancelListener(SaveFileTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
