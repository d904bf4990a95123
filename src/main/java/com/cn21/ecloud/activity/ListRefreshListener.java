/*
 * Connects the device list's pull-to-refresh to a new device search in the player activity.
 * onLoadMore is empty, so only refresh has an effect.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class ListRefreshListener implements XListView.XListViewListener {

    final VideoPlayer2Activity activity;

    ListRefreshListener(final VideoPlayer2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshDevices();
    }

    @Override
    public void onLoadMore() {
    }
}
