/*
 * Confirm choice in the network-change prompt. It clears AppGlobals.familyFlag and then starts the
 * download with the queue argument set to false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class NetChangeConfirmClickListener implements View.OnClickListener {
    final NetChangeDownloadClickListener owner;

    NetChangeConfirmClickListener(NetChangeDownloadClickListener netChangeDownloadClickListener) {
        owner = netChangeDownloadClickListener;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared first, so later downloads through NetChangeDownloadClickListener
        // skip the prompt until something sets it again.
        AppGlobals.familyFlag = false;
        owner.fragment.downloadFiles(owner.files, owner.path, false);
    }
}
