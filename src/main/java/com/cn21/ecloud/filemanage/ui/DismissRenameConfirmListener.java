package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/**
 * Confirm-button handler for the rejected-name dialog; it only dismisses that dialog.
 */
class DismissRenameConfirmListener implements View.OnClickListener {
    final RenameFolderCallback outer;
    final ConfirmDialog dialog;

    DismissRenameConfirmListener(RenameFolderCallback outer, ConfirmDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
