/*
 * Confirm button of the download dialog. It closes the dialog, then downloads at once, or, when
 * AppGlobals.familyFlag is set, first shows the network-change dialog. That dialog's two buttons
 * are DownloadNetConfirmListener and DownloadQueueListener, which reach the fragment, files and
 * save path through this object.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DownloadConfirmClickListener2 implements View.OnClickListener {
	final String savePath;
	final ConfirmDialog confirmDialog;
	final CorpShareFileFragment fragment;
	/**
	 * Raw list passed unchanged to downloadFiles.
	 */
	final List files;

	DownloadConfirmClickListener2(final CorpShareFileFragment fragment,final ConfirmDialog confirmDialog,final List files,final String savePath) {
		
		this.fragment=fragment;
		this.confirmDialog= confirmDialog;
		this.files= files;
		this.savePath= savePath;
	}

	@Override
	public void onClick(final View view) {
		this.confirmDialog.dismiss();
		if (AppGlobals.familyFlag) {

            NetChangeDialogActivity.showNetChangeDialog(fragment.getActivity(), new DownloadNetConfirmListener(this), new DownloadQueueListener(this));

        } else {
			// The third argument is false here and in DownloadNetConfirmListener, and true only in
			// DownloadQueueListener.
			fragment.downloadFiles(this.files, this.savePath, false);
		}
		// Tracked on every confirm, including when the download waits on the network dialog.
		CommonUtils.trackCustomEvent("corp_downloadShareFile", null);
	}
}
