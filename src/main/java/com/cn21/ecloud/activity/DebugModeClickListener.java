/*
 * Click handler for the debug settings screen. The header's left area acts as Back, and the debug
 * mode button flips the global AppDebugConfig flag and repaints itself to match. Other view ids
 * are ignored.
 */
package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.corp.cloud.R;
import com.cn21.ecloud.base.AppDebugConfig;

class DebugModeClickListener implements View.OnClickListener {
    DebugModeClickListener(SettingDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_left_rlyt:
            activity.onBackPressed();
            break;
        case R.id.debug_mode_btn:
            // The drawable is chosen from the flag as read after the toggle, so the open image
            // shows once debug is on.
            AppDebugConfig.setDebug(!AppDebugConfig.isDebug());
            activity.debugModeBtn.setBackgroundResource(
                    AppDebugConfig.isDebug() ? R.drawable.instruction_backup_btn_open
                                             : R.drawable.instruction_backup_btn_close);
            break;
        }
    }

    final SettingDebugActivity activity;
}
