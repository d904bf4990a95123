/*
 * Listens for pull-to-refresh on the remote download list. A pull reloads the tasks of the
 * fragment's current device, and load-more does nothing.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.ui.widget.XListView;

class DownloadListRefreshListener implements XListView.XListViewListener {
    final RemoteDownloadFragment fragment;

    DownloadListRefreshListener(RemoteDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadTaskList(fragment.deviceId);
    }

    @Override
    public void onLoadMore() {
    }
}
