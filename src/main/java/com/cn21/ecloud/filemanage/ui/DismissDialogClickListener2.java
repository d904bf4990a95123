package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/**
 * Click handler that dismisses the given confirm dialog and does nothing else.
 */
class DismissDialogClickListener2 implements View.OnClickListener {
    final CloudFileFragment fragment;
    final ConfirmDialog dialog;

    DismissDialogClickListener2(CloudFileFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
