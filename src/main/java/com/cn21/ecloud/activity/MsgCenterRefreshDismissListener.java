package com.cn21.ecloud.activity;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class MsgCenterRefreshDismissListener extends ClickListenerBase {
    final MsgCenterShowActivity activity;
    
    MsgCenterRefreshDismissListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Same reload as the refresh button, reached through ClickListenerBase's onViewClick.
     */
    @Override
    public void onViewClick(View view) {
        this.activity.loadMessages(true);
    }
}
