/*
 * Click handler whose only effect is dismissing the given ConfirmDialog; nothing on
 * StarFileFragment is called from onClick.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class ConfirmDismissListener implements View.OnClickListener {

    private final StarFileFragment fragment;
    private final ConfirmDialog dialog;

    ConfirmDismissListener(StarFileFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
