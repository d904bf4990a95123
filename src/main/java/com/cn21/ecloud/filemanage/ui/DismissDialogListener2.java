/*
 * Click handler that only dismisses the confirm dialog it holds; the fragment it receives plays no
 * part in the click.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogListener2 implements View.OnClickListener {
	final CloudFileFragment fragment;
	final ConfirmDialog dialog;
	DismissDialogListener2(CloudFileFragment fragment, ConfirmDialog dialog) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
	}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
