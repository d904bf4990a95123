/*
 * Turns a download result into a toast for the activity. On success it names the save directory
 * from StorageManager2, or says the files were only queued when addToQueue is set. On failure it
 * shows a short failure toast.
 */
package com.cn21.ecloud.activity.filesearch;

import android.widget.Toast;

import com.cn21.ecloud.family.FileDownloader2.DownloadResultListener;
import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;

class DownloadResultCallback implements DownloadResultListener {

    final FileSearchActivity activity;
    final boolean addToQueue;

    DownloadResultCallback(FileSearchActivity activity, boolean addToQueue) {
        this.activity = activity;
        this.addToQueue = addToQueue;
    }

    @Override
    public void onComplete(boolean success) {
        if (success) {
            StorageManager2 manager = StorageManager2.getInstance();
            String message = "文件下载完成后将保存到" + manager.getSavePath(null) + "目录";
            // The queued message replaces the save-path one, so when addToQueue is true the
            // directory is never mentioned.
            if (addToQueue) {
                message = "添加到传输列表，未开始下载";
            }
            CommonUtils.showToast(activity, message);
        } else {
            Toast.makeText(activity, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
