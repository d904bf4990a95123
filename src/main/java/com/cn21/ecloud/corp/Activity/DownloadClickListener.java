/*
 * Confirms a download: it closes the confirm dialog, then starts the download of the stored list
 * into savePath at once, or asks through the network-change dialog first while the shared
 * familyFlag is set.
 */
package com.cn21.ecloud.corp.Activity;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class DownloadClickListener implements View.OnClickListener {
    final CorpFileSearchActivity activity;
    final ConfirmDialog dialog;
    final List list;
    final String savePath;

    DownloadClickListener(CorpFileSearchActivity activity, ConfirmDialog dialog, List list, String savePath) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // When the flag is set, the choice goes to ContinueDownloadListener, which downloads now,
        // or to AddToQueueListener, which only queues; both read this object's fields.
        if(AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(this.activity, new ContinueDownloadListener(this), new AddToQueueListener(this));
        }
        else {
            this.activity.startDownload(this.list, this.savePath, false);
        }
    }
}
