/*
 * Cancel handler for the move progress dialog that takes the fragment out of edit mode and then
 * dismisses the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.DialogInterface;

class MoveCancelListener2 implements DialogInterface.OnCancelListener {

	final MoveTask task;

	MoveCancelListener2(MoveTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.confirmListener.fragment.exitEditMode();
		dialog.dismiss();
	}

}
