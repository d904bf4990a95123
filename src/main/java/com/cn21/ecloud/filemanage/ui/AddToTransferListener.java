/*
 * Downloads the holder's files with the last flag true and then shows a toast saying they were
 * added to the transfer list without starting.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

final class AddToTransferListener implements View.OnClickListener {
    private final ShareNetChangeConfirmListener holder;

    AddToTransferListener(ShareNetChangeConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.downloadFiles(holder.files, holder.folderName, true);
        CommonUtils.showToast(holder.fragment.getActivity(), "添加到传输列表，未开始下载");
    }
}
