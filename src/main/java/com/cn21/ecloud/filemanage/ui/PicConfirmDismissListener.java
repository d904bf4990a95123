/*
 * Button handler that closes the confirm dialog it was built with and does nothing else on click.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class PicConfirmDismissListener implements View.OnClickListener {
	final PicFileFragment fragment;
	final ConfirmDialog dialog;

	PicConfirmDismissListener(PicFileFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
