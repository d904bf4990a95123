/*
 * Handles the result of a StarFileFragment download request. On success it toasts either the save
 * directory or the transfer-list message, animates the items at selectedPositions toward the menu
 * and leaves edit mode. On failure it toasts a failure message and still leaves edit mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;

final class StarSaveResultCallback implements FileDownloader2.DownloadResultListener {

    private final StarFileFragment fragment;
    private final boolean addToTransfer;

    StarSaveResultCallback(StarFileFragment fragment, boolean addToTransfer) {
        this.fragment = fragment;
        this.addToTransfer = addToTransfer;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            String text = "文件下载完成后将保存到" + StorageManager2.getInstance().getDefaultPath(null) + "目录";
            // The path message is built first and only replaced when addToTransfer is true, so
            // queued downloads report that they have not started.
            if (addToTransfer) {
                text = "添加到传输列表，未开始下载";
            }
            CommonUtils.showToast(fragment.getActivity(), text);
            fragment.animateItemsToMenu(fragment.mListView, fragment.selectedPositions);
            fragment.exitEditMode();
        } else {
            Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            fragment.exitEditMode();
        }
    }
}
