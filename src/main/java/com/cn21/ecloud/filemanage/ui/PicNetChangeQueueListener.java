/*
 * Queue choice of the network-change dialog: calls downloadFiles with queued set to true, then
 * tells the user the files were added to the transfer list without starting.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class PicNetChangeQueueListener implements View.OnClickListener {
	final PicNetChangeConfirmListener owner;
	PicNetChangeQueueListener(PicNetChangeConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.fragment.downloadFiles(owner.files, owner.folderName, true);
		CommonUtils.showToast(owner.fragment.getActivity(), "添加到传输列表，未开始下载");
	}
}
