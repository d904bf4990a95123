/*
 * Forwards cancellation of the token-binding progress dialog to its BindTokenTask by calling
 * cancel on it.
 */
package com.cn21.ecloud.zxing.activity;

import android.content.DialogInterface;

class BindTokenCancelListener implements DialogInterface.OnCancelListener {
	final BindTokenTask task;
	
	BindTokenCancelListener(BindTokenTask task) {
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}
}
