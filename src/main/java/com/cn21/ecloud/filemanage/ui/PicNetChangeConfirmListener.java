/*
 * Confirm button for downloading picture files. It closes its dialog first. If the global
 * familyFlag is set, it opens the network-change dialog with a continue choice and a queue choice.
 * Otherwise it calls downloadFiles at once with queued set to false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class PicNetChangeConfirmListener implements View.OnClickListener {
	final PicFileFragment fragment;
	final ConfirmDialog dialog;
	final List files;
	final String folderName;

	PicNetChangeConfirmListener(PicFileFragment fragment, ConfirmDialog dialog, List files, String folderName) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.files = files;
		this.folderName = folderName;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (AppGlobals.familyFlag) {
			NetChangeDialogActivity.showNetChangeDialog(fragment.getActivity(),
					new PicNetChangeContinueListener(this),
					new PicNetChangeQueueListener(this));
		} else {
			fragment.downloadFiles(files, folderName, false);
		}
	}

}
