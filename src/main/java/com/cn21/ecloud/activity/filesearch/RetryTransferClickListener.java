/*
 * Retry choice of the network-change dialog: clears AppGlobals.familyFlag, so a later
 * TransferClickListener downloads directly, then downloads the parent's list with queue-only
 * false.
 */
package com.cn21.ecloud.activity.filesearch;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class RetryTransferClickListener implements View.OnClickListener {
    final TransferClickListener parent;

    RetryTransferClickListener(TransferClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppGlobals.familyFlag = false;
        parent.activity.downloadFiles(parent.list, parent.saveDir, false);
    }
}
