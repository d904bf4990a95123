/*
 * Click handler whose only effect is dismissing the given ConfirmDialog; nothing on
 * ShareFileFragment is called from onClick.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {
    private final ShareFileFragment fragment;
    private final ConfirmDialog dialog;

    DismissDialogListener(ShareFileFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
