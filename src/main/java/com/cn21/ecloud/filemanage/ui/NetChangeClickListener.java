package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

/**
 * Confirm handler for a download prompt that may ask about the network again before downloading.
 */
class NetChangeClickListener implements View.OnClickListener {
    final CloudFileFragment fragment;
    final ConfirmDialog dialog;
    final List selectedFiles;
    final String path;

    NetChangeClickListener(CloudFileFragment fragment, ConfirmDialog dialog, List selectedFiles, String path) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.selectedFiles = selectedFiles;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // With familyFlag set, the choice moves to a second dialog: download now or queue;
        // otherwise the download starts at once.
        if(AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(this.fragment.getActivity(), new NetChangeConfirmListener(this), new NetChangeQueueListener(this));
        } else {
            this.fragment.downloadFiles(this.selectedFiles, this.path, false);
        }

    }
}
