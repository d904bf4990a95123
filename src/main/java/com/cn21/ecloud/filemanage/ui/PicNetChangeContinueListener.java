/*
 * Continue choice of the network-change dialog: clears familyFlag, so a later confirm skips that
 * dialog, then downloads the files without queueing.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class PicNetChangeContinueListener implements View.OnClickListener {
	final PicNetChangeConfirmListener owner;
	PicNetChangeContinueListener(PicNetChangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AppGlobals.familyFlag = false;
		owner.fragment.downloadFiles(owner.files, owner.folderName, false);
	}
}
