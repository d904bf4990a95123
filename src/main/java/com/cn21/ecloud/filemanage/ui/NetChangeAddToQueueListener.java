/*
 * Add-to-queue choice of the network-change dialog: downloads the holder's files with the last
 * flag true, then toasts that they were added to the transfer list without starting.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

final class NetChangeAddToQueueListener implements View.OnClickListener {
    private final NetChangeConfirmListener2 holder;

    NetChangeAddToQueueListener(NetChangeConfirmListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.downloadFiles(holder.files, holder.folderName, true);
        CommonUtils.showToast(holder.fragment.getActivity(), "添加到传输列表，未开始下载");
    }
}
