/*
 * Pull-to-refresh and load-more handler for the group space list. Refresh clears the adapter cache
 * and loads page 1; load-more loads currentPage + 1. Both use a page size of 30, and pageNumber
 * records the page requested.
 */
package com.cn21.ecloud.activity.fragment.group;

import com.cn21.ecloud.ui.widget.XListView;

class ListViewListener implements XListView.XListViewListener {
    final GroupSpaceListFragmentV2 fragment;

    ListViewListener(GroupSpaceListFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.adapter != null) {
            fragment.adapter.clearCache();
        }

        fragment.pageNumber = 1;
        fragment.loadPage(fragment.pageNumber, 30, GroupSpaceListFragmentV2.LoadType.REFRESH);
    }

    @Override
    public void onLoadMore() {
        fragment.pageNumber = fragment.currentPage + 1;
        fragment.loadPage(fragment.pageNumber, 30, GroupSpaceListFragmentV2.LoadType.MORE);
    }
}
