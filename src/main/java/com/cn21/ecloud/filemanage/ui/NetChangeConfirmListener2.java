/*
 * Confirm handler for downloading starred files: it dismisses its dialog, then either downloads at
 * once or, when AppGlobals.familyFlag is set, opens the network-change dialog. That dialog's two
 * buttons get NetChangeContinueListener and NetChangeAddToQueueListener, which both read fragment,
 * files and folderName from this instance.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.activity.NetChangeDialogActivity;
import com.cn21.ecloud.base.AppGlobals;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

final class NetChangeConfirmListener2 implements View.OnClickListener {
    final StarFileFragment fragment;
    private final ConfirmDialog dialog;
    final List files;
    final String folderName;

    NetChangeConfirmListener2(StarFileFragment fragment, ConfirmDialog dialog, List files, String folderName) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.files = files;
        this.folderName = folderName;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is left set here; only the continue choice clears it.
        if (AppGlobals.familyFlag) {
            NetChangeDialogActivity.showNetChangeDialog(fragment.getActivity(),
                    new NetChangeContinueListener(this),
                    new NetChangeAddToQueueListener(this));
        } else {
            fragment.downloadFiles(files, folderName, false);
        }
    }
}
