package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

class NetChangeConfirmListener implements View.OnClickListener {
    final NetChangeClickListener outer;

    NetChangeConfirmListener(NetChangeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Cleared first, so the familyFlag check in NetChangeClickListener skips the network
        // dialog next time.
        AppGlobals.familyFlag = false;
        this.outer.fragment.downloadFiles(this.outer.selectedFiles, this.outer.path, false);
    }
}
