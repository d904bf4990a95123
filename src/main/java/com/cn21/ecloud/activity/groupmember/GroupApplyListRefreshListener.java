/*
 * Turns the list's pull-to-refresh and load-more gestures into page loads of 30 applications each.
 */
package com.cn21.ecloud.activity.groupmember;

import com.cn21.ecloud.ui.widget.XListView;

class GroupApplyListRefreshListener implements XListView.XListViewListener {
    final GroupSpaceApplyProcessActivity activity;

    GroupApplyListRefreshListener(GroupSpaceApplyProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, and the task clears the list before it adds the new
        // rows.
        activity.loadStartIndex = 1;
        activity.loadAuditMembers(activity.groupInfo, activity.loadStartIndex, 30,
                GroupSpaceApplyProcessActivity.LoadMode.REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageIndex 2 already shown, load more asks for page 3.
        activity.loadStartIndex = activity.pageIndex + 1;
        activity.loadAuditMembers(activity.groupInfo, activity.loadStartIndex, 30,
                GroupSpaceApplyProcessActivity.LoadMode.MORE);
    }
}
