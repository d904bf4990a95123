/*
 * Connects the chooser list's pull-down and pull-up gestures to the fragment. It marks the
 * fragment as loading before reloading from the start or fetching the next page.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class ChooseFileRefreshListener implements XListView.XListViewListener {

    final ChooseFileFragment owner;

    ChooseFileRefreshListener(ChooseFileFragment owner) {
        this.owner = owner;
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        owner.isLoading = true;
        owner.reloadFromStart();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        owner.isLoading = true;
        owner.loadNextPage();
    }
}
