/*
 * Network-dialog button that calls downloadFiles with true as the third argument, leaves
 * AppGlobals.familyFlag set, and shows a toast saying the files were added to the transfer list
 * without starting.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class DownloadQueueListener implements View.OnClickListener {

	final DownloadConfirmClickListener2 download;

	DownloadQueueListener(final DownloadConfirmClickListener2 download) {
		this.download= download;
	}

	@Override
	public void onClick(View view) {
		download.fragment.downloadFiles(download.files, download.savePath, true);
		CommonUtils.showToast(download.fragment.getActivity(), "添加到传输列表，未开始下载");
	}
}
