/*
 * Click handler for a delete confirmation: it passes the item list captured at construction to the
 * fragment's deleteFiles, then closes the dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmDeleteListener implements View.OnClickListener {

	final CloudFileFragment fragment;
	final List items;
	final ConfirmDialog dialog;
	ConfirmDeleteListener(CloudFileFragment fragment, List list,
			ConfirmDialog dialog) {
		super();
		this.fragment = fragment;
		this.items = list;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
        fragment.deleteFiles(items);
        dialog.dismiss();
    }
}
