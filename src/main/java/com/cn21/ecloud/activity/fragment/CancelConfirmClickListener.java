/*
 * Confirm-button handler for the cancel-share dialog: it closes the dialog first, then hands its
 * stored file list to the fragment's cancelShares.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class CancelConfirmClickListener implements View.OnClickListener {
	final ShareSentFragment fragment;
	final ConfirmDialog dialog;
	final List files;

	CancelConfirmClickListener(final ShareSentFragment fragment,
			final ConfirmDialog dialog, final List shareFiles) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.files = shareFiles;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		fragment.cancelShares(files);
	}

}
