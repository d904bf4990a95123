/*
 * Keeps the group badge of CenterContainerFragment in step with MessageManager. Removing a message
 * whose id is group_new_message hides the badge. Adding any message with a non-empty id shows the
 * badge if MessageManager still contains group_new_message, so an unrelated addition can also make
 * it visible. Messages with a null or empty id are ignored in both cases.
 */
package com.cn21.ecloud.activity.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cn21.ecloud.bean.MessageBean;
import com.cn21.ecloud.utils.MessageManager;

import java.util.List;

class MsgListenerImpl implements MessageManager.MessageListener {

    final CenterContainerFragment fragment;

    MsgListenerImpl(CenterContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessageRemoved(MessageBean msg, List<MessageBean> list) {
        if (msg != null && !TextUtils.isEmpty(msg.msgId)) {
            if(msg.msgId.equals("group_new_message")) {
                fragment.setGroupBadgeVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMessageAdded(MessageBean msg, List<MessageBean> list) {
        if (msg != null && !TextUtils.isEmpty(msg.msgId)) {
            MessageManager mm = MessageManager.getInstance();
            if(mm.containsMessage("group_new_message")) {
                fragment.setGroupBadgeVisibility(View.VISIBLE);
            }
        }
    }
}
