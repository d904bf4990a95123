/*
 * Handles the choice to only queue a download: calls downloadFiles with the parent's list and
 * directory and true, then shows a toast saying the files were queued and not started.
 */
package com.cn21.ecloud.activity.filesearch;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class AddToQueueClickListener implements View.OnClickListener {
    final TransferClickListener parent;

    AddToQueueClickListener(TransferClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.downloadFiles(parent.list, parent.saveDir, true);
        CommonUtils.showToast(parent.activity, "添加到传输列表，未开始下载");
    }
}
