/*
 * Connects the photo list's pull-down refresh and pull-up load-more gestures to the activity.
 * Refresh calls reloadList(false) and load-more calls loadMore.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class AlbumPicsRefreshListener implements XListView.XListViewListener {
    final AlbumPicsActivity activity;

    AlbumPicsRefreshListener(AlbumPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reloadList(false);
    }

    @Override
    public void onLoadMore() {
        // 加载更多数据
        activity.loadMore();
    }
}
