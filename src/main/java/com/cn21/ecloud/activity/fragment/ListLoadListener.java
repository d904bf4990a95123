package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.ui.widget.XListView;

class ListLoadListener implements XListView.XListViewListener {
    final ShareSentFragment fragment;

    ListLoadListener(ShareSentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh(false);
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one that returned files, because firstPage only moves
        // on non-empty loads.
        fragment.currentPage = fragment.firstPage + 1;
        // Includes folders (1), asks for a page of 30 with load type MORE, and shows no progress dialog.
        fragment.loadShareList(1, fragment.iconOption, fragment.currentPage, 30, ShareSentFragment.LoadType.MORE, false);
    }
}
