/*
 * Click handler for the share-limit ConfirmDialog that ClipboardLinkTask shows; a click only
 * dismisses the dialog and leaves the task untouched.
 */
package com.cn21.ecloud.family;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {

	final ClipboardLinkTask task;
	final ConfirmDialog dialog;
	
	DialogDismissListener(ClipboardLinkTask task, ConfirmDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}	
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
