/*
 * Closes the sensitive-word warning dialog of group creation when its confirm button is clicked;
 * nothing is retried.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class SensitiveWordDismissListener implements View.OnClickListener {
	final CreateGroupTask task;
	final ConfirmDialog dialog;

	SensitiveWordDismissListener(final CreateGroupTask aTask,
			final ConfirmDialog aDialog) {
		task = aTask;
		dialog = aDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
