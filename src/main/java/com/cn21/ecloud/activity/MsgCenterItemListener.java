/*
 * Bridge from the message list worker's click callback to MsgCenterShowActivity. Each tapped
 * UserMsg is handed to the activity's onMessageClick.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.analysis.bean.UserMessage;
import com.cn21.ecloud.ui.listworker.MsgItemListWorker;

class MsgCenterItemListener implements MsgItemListWorker.OnMsgClickListener {
    final MsgCenterShowActivity activity;
    
    MsgCenterItemListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(UserMessage.UserMsg message) {
        this.activity.onMessageClick(message);
    }
}
