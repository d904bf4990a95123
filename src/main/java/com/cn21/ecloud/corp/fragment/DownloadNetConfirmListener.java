/*
 * Network-dialog button that clears AppGlobals.familyFlag, so later confirms skip that dialog, and
 * then downloads the files held by DownloadConfirmClickListener2.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class DownloadNetConfirmListener implements View.OnClickListener {
	final DownloadConfirmClickListener2 download;
	
	DownloadNetConfirmListener(final DownloadConfirmClickListener2 download) {
		this.download= download;
	}

	@Override
	public void onClick(final View view) {
		AppGlobals.familyFlag = false;
		download.fragment.downloadFiles(download.files, download.savePath, false);
	}
}
