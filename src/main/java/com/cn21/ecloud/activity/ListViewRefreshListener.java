/*
 * Connects the device list's pull gestures to the fragment: pulling down marks it as refreshing
 * and restarts the search.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class ListViewRefreshListener implements XListView.XListViewListener {
    final DlnaDevicesFragment fragment;

    ListViewRefreshListener(DlnaDevicesFragment frag) {
        fragment = frag;
    }

    @Override
    public void onRefresh() {
        fragment.refreshing = true;

        fragment.restartSearch();
    }

    @Override
    public void onLoadMore() {
        // Load-more only sets the flag; no search runs.
        fragment.refreshing = true;
    }
}
