package com.cn21.ecloud.activity;

import android.view.View;

/**
 * Dismisses the tip header; it reappears only after another server error.
 */
class ErrorTipCloseListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;

    ErrorTipCloseListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideErrorHeader();
    }
}
