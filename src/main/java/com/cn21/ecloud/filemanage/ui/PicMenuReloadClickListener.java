/*
 * Starts a download of the current selection. It copies the selected positions into the fragment,
 * then asks for download confirmation of the selected files with a null folder name.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicMenuReloadClickListener implements View.OnClickListener {
	final PicFileFragment.ActionBarController owner;

	PicMenuReloadClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
        // Clearing first keeps positions from an earlier selection out of the copy.
        owner.fragment.selectedPositions.clear();
        owner.fragment.selectedPositions.addAll(owner.fragment.picListWorker.getSelection().getSelectedPositions());
		owner.fragment.showDownloadConfirm(owner.fragment.picListWorker.getSelectedFiles(), null);
	}
}
