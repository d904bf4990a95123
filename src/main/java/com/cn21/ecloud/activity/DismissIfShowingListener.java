/*
 * Closes the given confirm dialog on click, but only when it is non-null and currently showing, so
 * a click after it has already closed has no effect.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissIfShowingListener implements View.OnClickListener {

    DismissIfShowingListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    final SettingActivity activity;
    final ConfirmDialog dialog;
}
