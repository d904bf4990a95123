/*
 * Cancels the running group-creation task when its loading dialog is cancelled.
 */
package com.cn21.ecloud.activity;

import android.content.DialogInterface;

class CreateGroupCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	final CreateGroupTask task;

	CreateGroupCancelListener(final CreateGroupTask createGroupTask) {
		task = createGroupTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel();
	}

}
