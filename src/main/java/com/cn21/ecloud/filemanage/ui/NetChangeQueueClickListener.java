/*
 * Queue choice in the network-change prompt. It passes true to downloadFiles and then shows a
 * toast saying the files were added to the transfer list without starting.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class NetChangeQueueClickListener implements View.OnClickListener {
    final NetChangeDownloadClickListener owner;

    NetChangeQueueClickListener(NetChangeDownloadClickListener netChangeDownloadClickListener) {
        owner = netChangeDownloadClickListener;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.downloadFiles(owner.files, owner.path, true);
        CommonUtils.showToast(owner.fragment.getActivity(), "添加到传输列表，未开始下载");
    }
}
