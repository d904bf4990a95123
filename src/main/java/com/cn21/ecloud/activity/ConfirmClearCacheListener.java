package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

/**
 * Dismisses the clear-cache confirmation dialog and then calls SettingActivity.clearCache, so the
 * dialog is gone before clearing begins.
 */
class ConfirmClearCacheListener implements View.OnClickListener {

    final SettingActivity activity;
    final ConfirmDialog dialog;

    ConfirmClearCacheListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.clearCache();
    }
}
