/*
 * Receives the end of a download request and reports the outcome through the fragment's activity.
 * On success, addToQueue chooses between a queued message and the save-directory message. The
 * selected list items are then animated toward the menu and selection mode ends. On failure only a
 * failure toast is shown before selection mode ends.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;

class DownloadResultCallback implements FileDownloader2.DownloadResultListener {

	final boolean addToQueue;
	final CloudFileFragment fragment;
    DownloadResultCallback(CloudFileFragment fragment, boolean addToQueue) {
		this.fragment = fragment;
		this.addToQueue = addToQueue;
	}

	// 下载回调:下载结束
    @Override
    public void onComplete(boolean result) {
        if (result) {
            // The download path is looked up here even when addToQueue means this text is not
            // shown.
            String saveDirMessage = "文件下载完成后将保存到"
                    + StorageManager2.getInstance().getDownloadPath(null) + "目录";
            String message;
            if (addToQueue) {
                message = "添加到传输列表，未开始下载";
            } else {
                message = saveDirMessage;
            }
            CommonUtils.showToast(fragment.getActivity(), message);
            // selectedPositions is read here, before exitSelectionMode runs on the next line.
            fragment.animateItemsToMenu(fragment.mListView, fragment.selectedPositions);
            fragment.exitSelectionMode();
        } else {
            Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            fragment.exitSelectionMode();
        }
    }
}
