/*
 * Confirms a download from a ConfirmDialog by closing the dialog first. When AppGlobals.familyFlag
 * is set, a network-change dialog decides what happens next; otherwise the files are downloaded to
 * savePath at once. The fragment, files and path stay in fields so the two network-change
 * listeners can reach them through this object. The tracking event is sent on every click,
 * whichever branch runs.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ecloud.utils.CommonUtils;

import java.util.List;

class DownloadConfirmClickListener implements View.OnClickListener {

    final CorpCompanyFileFragment fragment;
    final ConfirmDialog dialog;
    final List files;
    final String savePath;

    DownloadConfirmClickListener(CorpCompanyFileFragment fragment, ConfirmDialog dialog, List files,
                                 String savePath) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(fragment.getActivity(), new NetChangeConfirmListener(this), new NetChangeCancelListener(this));
        } else {
            fragment.downloadFiles(files, savePath, false);
        }
        CommonUtils.trackCustomEvent("corp_downloadCompanyFile", null);
    }
}
