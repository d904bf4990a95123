/*
 * Pull-to-refresh and load-more callbacks for the XListView, both forwarding to the fragment.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.ui.widget.XListView;

class ListRefreshListener implements XListView.XListViewListener {
    final ShareFileReceivedFragment fragment;

    ListRefreshListener(ShareFileReceivedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh(false);
    }

    @Override
    public void onLoadMore() {
        // The next page is one past the last page that returned files, e.g. startPage 2 requests
        // page 3 of 30.
        fragment.pageIndex = fragment.startPage + 1;
        fragment.loadShareList(1, fragment.iconOption, fragment.pageIndex, 30, ShareFileReceivedFragment.LoadType.MORE, false);
    }
}
