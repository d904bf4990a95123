/*
 * Button handler that closes its confirm dialog. When the dialog is null, the click does nothing.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ShareConfirmDismissListener implements View.OnClickListener {
	final ShareFileFragment fragment;
	final ConfirmDialog dialog;

	ShareConfirmDismissListener(ShareFileFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
