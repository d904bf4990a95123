/*
 * Confirm handler for downloading a list of files into saveDir. It closes the dialog, then
 * downloads at once, or, when AppGlobals.familyFlag is set, first shows the network-change dialog.
 * That dialog's retry and queue buttons reuse this listener's activity, list and directory.
 */
package com.cn21.ecloud.activity.filesearch;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class TransferClickListener implements android.view.View.OnClickListener {
    final FileSearchActivity activity;
    final ConfirmDialog dialog;
    final List list;
    final String saveDir;

    TransferClickListener(FileSearchActivity activity, ConfirmDialog dialog, List list, String saveDir) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.saveDir = saveDir;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(activity, new RetryTransferClickListener(this), new AddToQueueClickListener(
                    this));
        } else {
            activity.downloadFiles(list, saveDir, false);
        }
    }
}
