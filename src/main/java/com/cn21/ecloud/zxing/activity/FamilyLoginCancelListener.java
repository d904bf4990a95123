/*
 * Calls cancel on its FamilyLoginTask when that task's progress dialog is cancelled, passing the
 * user's dismissal on to the task.
 */
package com.cn21.ecloud.zxing.activity;

import android.content.DialogInterface;

class FamilyLoginCancelListener implements DialogInterface.OnCancelListener {
	final FamilyLoginTask task;
	
	FamilyLoginCancelListener(FamilyLoginTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
