/*
 * Handles the second choice of the network-change dialog that DownloadClickListener opens, and
 * reads its list, save path and activity from that listener.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AddToQueueListener implements View.OnClickListener {
    final DownloadClickListener downloadListener;

    AddToQueueListener(DownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(View view) {
        // The third argument, true, is the only difference from ContinueDownloadListener, which
        // passes false.
        this.downloadListener.activity.startDownload(this.downloadListener.list, this.downloadListener.savePath, true);
        CommonUtils.showToast(this.downloadListener.activity, "\u6dfb\u52a0\u5230\u4f20\u8f93\u5217\u8868\uff0c\u672a\u5f00\u59cb\u4e0b\u8f7d");
    }
}
