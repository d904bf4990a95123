/*
 * Reports the outcome of a download request with a toast. On success the message names the
 * download directory, or it is a fixed queue-only text when addToQueue is true. On failure a short
 * fixed text is shown.
 */
package com.cn21.ecloud.corp.Activity;

import android.widget.Toast;

import com.cn21.ecloud.service.StorageManager2;
import com.cn21.ecloud.utils.CommonUtils;

class DownloadResultToastListener implements com.cn21.ecloud.family.FileDownloader2.DownloadResultListener {
    final CorpFileSearchActivity activity;
    final boolean addToQueue;

    DownloadResultToastListener(CorpFileSearchActivity activity, boolean addToQueue) {
        this.activity = activity;
        this.addToQueue = addToQueue;
    }

    @Override
    public void onComplete(boolean success) {
        String message;
        if(success) {
            // The directory text is built first and then replaced below when addToQueue is true,
            // so queued downloads never show the path.
            message = "\u6587\u4ef6\u4e0b\u8f7d\u5b8c\u6210\u540e\u5c06\u4fdd\u5b58\u5230" + StorageManager2.getInstance().getDownloadPath(null) + "\u76ee\u5f55";
            if(this.addToQueue) {
                message = "\u6dfb\u52a0\u5230\u4f20\u8f93\u5217\u8868\uff0c\u672a\u5f00\u59cb\u4e0b\u8f7d";
            }

            CommonUtils.showToast(this.activity, message);
        }
        else {
            Toast.makeText(this.activity, "\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
