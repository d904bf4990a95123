package com.cn21.ecloud.activity;

import android.view.View;

class EmptyRefreshListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;

    EmptyRefreshListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    /**
     * The refresh button of the empty view reloads the messages with loadMessages(true).
     */
    @Override
    public void onClick(View view) {
        activity.loadMessages(true);
    }
}
