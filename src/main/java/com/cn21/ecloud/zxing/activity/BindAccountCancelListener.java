/*
 * Cancels the BindAccountTask it holds when that task's progress dialog is cancelled, by calling
 * the task's cancel method.
 */
package com.cn21.ecloud.zxing.activity;

import android.content.DialogInterface;

class BindAccountCancelListener implements DialogInterface.OnCancelListener {
	final BindAccountTask task;
	
	BindAccountCancelListener(BindAccountTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
