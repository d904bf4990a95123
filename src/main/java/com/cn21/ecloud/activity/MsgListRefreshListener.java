package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class MsgListRefreshListener implements XListView.XListViewListener {
    final MsgCenterShowActivity activity;

    MsgListRefreshListener(MsgCenterShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh reloads the single page without the loading dialog.
     */
    @Override
    public void onRefresh() {
        activity.loadMessages(false);
    }

    /**
     * Load-more is disabled on this list, so there is nothing to load.
     */
    @Override
    public void onLoadMore() {
    }
}
