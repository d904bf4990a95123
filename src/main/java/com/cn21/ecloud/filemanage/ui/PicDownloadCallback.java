/*
 * Reports the outcome of a picture download request. On success it shows a toast naming the
 * download directory, or a notice that the files were only added to the transfer list when queued
 * is true, animates the selected items and leaves edit mode. On failure it shows a short failure
 * toast and also leaves edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.service.StorageManager2;

import java.util.List;

/**
 * 下载回调
 */
class PicDownloadCallback implements FileDownloader2.DownloadResultListener {
	final PicFileFragment fragment;
	final boolean queued;
	final List files;

	PicDownloadCallback(PicFileFragment fragment, boolean queued, List files) {
		this.fragment = fragment;
		this.queued = queued;
		this.files = files;
	}

	@Override
	public void onComplete(boolean success) {
		if (success) {
			String prompt = "文件下载完成后将保存到" + StorageManager2.getInstance().getDownloadDir(null) + "目录";
			if (queued) {
				prompt = "添加到传输列表，未开始下载";
			}
			com.cn21.ecloud.utils.CommonUtils.showToast(fragment.getActivity(), prompt);
			fragment.animateSelectedItems(fragment.mListView, files);
			fragment.exitEditMode();
		} else {
			Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
			fragment.exitEditMode();
		}
	}
}
