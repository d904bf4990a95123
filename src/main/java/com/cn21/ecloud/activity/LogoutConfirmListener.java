/*
 * Confirms logout from the settings screen. It opens the login screen, closes the dialog if it is
 * still visible, records a logout event with UEDAgent and finishes the settings activity.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;
import com.cn21.ued.apm.util.UEDAgent;

class LogoutConfirmListener implements View.OnClickListener {
    LogoutConfirmListener(SettingActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.openLogin(activity, true);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        UEDAgent.trackCustomKVEvent(activity, "corp_loginOutCorpCloud", null, null);
        /* 点击退出账号则结束该activity */
        activity.finish();
    }
    final SettingActivity activity;
    final ConfirmDialog dialog;
}
