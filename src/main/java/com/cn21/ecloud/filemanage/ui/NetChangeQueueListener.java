package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

/**
 * Queues the selected files without starting them; unlike the confirm path, familyFlag stays set.
 */
class NetChangeQueueListener implements View.OnClickListener {
    final NetChangeClickListener outer;

    NetChangeQueueListener(NetChangeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        this.outer.fragment.downloadFiles(this.outer.selectedFiles, this.outer.path, true);
        CommonUtils.showToast(this.outer.fragment.getActivity(), "添加到传输列表，未开始下载");
    }
}
