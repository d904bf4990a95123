/*
 * Click handler, through ClickListenerBase's onViewClick, that only dismisses the full-width
 * dialog it was given.
 */
package com.cn21.ecloud.utils;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;
import com.cn21.ecloud.ui.widget.FullWidthDialog;

final class CloseDialogListener extends ClickListenerBase {
    final FullWidthDialog dialog;

    CloseDialogListener(FullWidthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onViewClick(View v) {
        dialog.dismiss();
    }
}
