/*
 * Confirm choice of the network-change dialog. It clears AppGlobals.familyFlag, so later download
 * confirmations skip that dialog, and then downloads the parent's files to savePath with the third
 * argument false.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class NetChangeConfirmListener implements View.OnClickListener {

    final DownloadConfirmClickListener parent;

    NetChangeConfirmListener(DownloadConfirmClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        AppGlobals.familyFlag = false;
        parent.fragment.downloadFiles(parent.files, parent.savePath, false);
    }
}
