/*
 * Handles the result of a ShareFileFragment download request. On success it toasts either the save
 * directory or the transfer-list message, animates the items at selectedPositions and leaves
 * selection mode. On failure it toasts a failure message and still leaves selection mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;

final class ShareSaveResultCallback implements FileDownloader2.DownloadResultListener {
    private final ShareFileFragment fragment;
    private final boolean addToTransfer;

    ShareSaveResultCallback(ShareFileFragment fragment, boolean addToTransfer) {
        this.fragment = fragment;
        this.addToTransfer = addToTransfer;
    }

    @Override
    public void onComplete(boolean b) {
        if (b) {
            String saveInfo = "文件下载完成后将保存到" + StorageManager2.getInstance().getDefaultPath(null) + "目录";
            // When addToTransfer is true, the message that the files were added to the transfer
            // list without starting replaces the save-path message.
            String message = addToTransfer ? "添加到传输列表，未开始下载" : saveInfo;
            CommonUtils.showToast(fragment.getActivity(), message);
            fragment.animateItems(fragment.mListView, fragment.selectedPositions);
            fragment.exitSelectionMode();
        } else {
            Toast.makeText(fragment.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            fragment.exitSelectionMode();
        }
    }
}
