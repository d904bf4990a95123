package com.cn21.ecloud.activity.fragment.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GroupUpdateReceiver extends BroadcastReceiver {
    final GroupSpaceListFragmentV2 fragment;

    GroupUpdateReceiver(GroupSpaceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    /**
     * A group space that was updated, left or cancelled elsewhere makes the list reload through
     * the same path as its own pull refresh.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.cn21.ecloud.ACTION_UPDATE_GROUP_SPACE".equals(action)
                || "com.cn21.ecloud.ACTION_EXIT_OR_CANCEL_GROUP_SPACE".equals(action)) {
            fragment.loadListener.onRefresh();
        }
    }
}
