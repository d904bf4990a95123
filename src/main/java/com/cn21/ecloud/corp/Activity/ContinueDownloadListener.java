/*
 * Handles the first choice of the network-change dialog by starting the pending download at once,
 * with the queue-only flag false.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class ContinueDownloadListener implements View.OnClickListener {
    final DownloadClickListener downloadListener;

    ContinueDownloadListener(DownloadClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(View view) {
        // Clearing the shared flag means later DownloadClickListener clicks start downloads
        // directly instead of showing the network-change dialog again.
        AppGlobals.familyFlag = false;
        this.downloadListener.activity.startDownload(this.downloadListener.list, this.downloadListener.savePath, false);
    }
}
