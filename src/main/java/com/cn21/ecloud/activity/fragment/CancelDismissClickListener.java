/*
 * Refusal-button handler for the cancel-share dialog; it only dismisses the dialog, so every share
 * stays as it was.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class CancelDismissClickListener implements View.OnClickListener {
	final ShareSentFragment fragment;
	final ConfirmDialog dialog;

	CancelDismissClickListener(final ShareSentFragment fragment,
			final ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
