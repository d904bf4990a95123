/*
 * Click handler that reloads the message list by calling MsgCenterShowActivity.loadMessages with
 * true.
 */
package com.cn21.ecloud.activity;

import android.view.View;

class MsgCenterRefreshClickListener implements View.OnClickListener {
    final MsgCenterShowActivity activity;
    
    MsgCenterRefreshClickListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadMessages(true);
    }
}
