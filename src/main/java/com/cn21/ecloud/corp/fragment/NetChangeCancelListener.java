/*
 * Cancel choice of the network-change dialog. It still queues the parent's files for savePath,
 * with the third argument true, and shows a toast saying the files were added to the transfer list
 * without the download starting.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class NetChangeCancelListener implements View.OnClickListener {

    final DownloadConfirmClickListener parent;

    NetChangeCancelListener(DownloadConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.downloadFiles(parent.files, parent.savePath, true);
        CommonUtils.showToast(parent.fragment.getActivity(), "添加到传输列表，未开始下载");
    }
}
