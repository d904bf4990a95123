/*
 * Continue choice of the share network-change dialog: clears familyFlag, so later confirms skip
 * that dialog, then downloads the files without queueing.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ShareNetChangeContinueListener implements View.OnClickListener {
	final ShareNetChangeConfirmListener owner;

	ShareNetChangeContinueListener(ShareNetChangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.familyFlag = false;
		owner.fragment.downloadFiles(owner.files, owner.folderName, false);
	}
}
