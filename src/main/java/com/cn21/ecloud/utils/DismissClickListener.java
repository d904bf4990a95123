/*
 * Plain view click listener that dismisses the given confirm dialog and does nothing else.
 */
package com.cn21.ecloud.utils;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
