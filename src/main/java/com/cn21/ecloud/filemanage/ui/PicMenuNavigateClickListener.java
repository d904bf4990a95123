/*
 * On click, takes the currently selected files from the fragment's list worker and asks the
 * fragment to confirm deleting them.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicMenuNavigateClickListener implements View.OnClickListener {
	final PicFileFragment.ActionBarController owner;

	PicMenuNavigateClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fragment.showDeleteConfirm(owner.fragment.picListWorker.getSelectedFiles());
	}
}
