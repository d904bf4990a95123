/*
 * Confirm button for downloading shared files. It closes its dialog first. If the global
 * familyFlag is set, it opens the network-change dialog with a continue choice and an
 * AddToTransferListener choice. Otherwise it calls downloadFiles at once with queued set to false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ShareNetChangeConfirmListener implements View.OnClickListener {
	final ShareFileFragment fragment;
	final ConfirmDialog dialog;
	final List files;
	final String folderName;

	ShareNetChangeConfirmListener(ShareFileFragment fragment, ConfirmDialog dialog,
		List files, String folderName) {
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
				new ShareNetChangeContinueListener(this),
				new AddToTransferListener(this));
		} else {
			fragment.downloadFiles(files, folderName, false);
		}
	}
}
