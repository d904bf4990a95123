/*
 * Download confirm listener that dismisses its dialog and either downloads at once or first shows
 * a network-change prompt. The choice depends on AppGlobals.familyFlag.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class NetChangeDownloadClickListener implements View.OnClickListener {
    final String path;
    final List files;
    final HomeCloudFileFragment fragment;
    final ConfirmDialog dialog;

    NetChangeDownloadClickListener(HomeCloudFileFragment fragment, ConfirmDialog dialog, List files, String path) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppGlobals.familyFlag) {
            // When the flag is set, the prompt offers two paths: confirm downloads now with false,
            // and queue downloads with true and only adds the files to the transfer list.
            NetChangeDialogActivity.showNetChangeDialog(fragment.getActivity(), new NetChangeConfirmClickListener(this), new NetChangeQueueClickListener(this));
        } else {
            fragment.downloadFiles(files, path, false);
        }
    }
}
