/*
 * Continue choice of the network-change dialog: it clears AppGlobals.familyFlag, so later confirms
 * in NetChangeConfirmListener2 download directly, then downloads with the last flag false.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.base.AppGlobals;

final class NetChangeContinueListener implements View.OnClickListener {
    private final NetChangeConfirmListener2 holder;

    NetChangeContinueListener(NetChangeConfirmListener2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AppGlobals.familyFlag = false;
        holder.fragment.downloadFiles(holder.files, holder.folderName, false);
    }
}
