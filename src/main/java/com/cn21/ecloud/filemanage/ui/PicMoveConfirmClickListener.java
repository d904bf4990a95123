/*
 * Confirm button handler that starts deleting the given files through the fragment and then closes
 * the fragment's delete confirm dialog.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import java.util.List;

class PicMoveConfirmClickListener implements View.OnClickListener {
	final PicFileFragment fragment;
	final List files;

	PicMoveConfirmClickListener(PicFileFragment fragment, List files) {
		this.fragment = fragment;
		this.files = files;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteFiles(files);
		fragment.deleteConfirmDialog.dismiss();
	}
}
