/*
 * Click handler for a confirm dialog button that only dismisses that dialog; the fragment it is
 * given plays no part in the click.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmDismissClickListener implements View.OnClickListener {

	final HomeCloudFileFragment fragment;

	final ConfirmDialog dialog;

	ConfirmDismissClickListener(HomeCloudFileFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}

}
