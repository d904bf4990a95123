/*
 * Maps pull-to-refresh and load-more on the group list of ShareFileWithGroupActivity to loadGroups
 * calls, 30 groups per page.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class GroupListListener implements XListView.XListViewListener {
    final ShareFileWithGroupActivity activity;

    GroupListListener(ShareFileWithGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh clears the adapter's bitmap cache and restarts from page 1.
        if (this.activity.groupAdapter != null) {
            this.activity.groupAdapter.clearBitmapCache();
        }
        this.activity.nextPage = 1;
        this.activity.loadGroups(this.activity.nextPage, 30, ShareFileWithGroupActivity.RefreshMode.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the page after currentPage; with currentPage 2 it requests page 3.
        this.activity.nextPage = this.activity.currentPage + 1;
        this.activity.loadGroups(this.activity.nextPage, 30, ShareFileWithGroupActivity.RefreshMode.MORE);
    }
}
