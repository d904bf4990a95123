/*
 * Pull-to-refresh handler for the album photo list. Pull-down reloads the first page without
 * clearing the cache, and load-more asks for the next page.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.ui.widget.XListView;

class PicListRefreshListener implements XListView.XListViewListener {
    final AlbumPicsFragment outerFragment;

    PicListRefreshListener(AlbumPicsFragment albumPicsFragment) {
        outerFragment = albumPicsFragment;
    }

    @Override
    public void onRefresh() {
        outerFragment.loadFirstPage(false);
    }

    @Override
    public void onLoadMore() {
        outerFragment.loadNextPage();
    }
}
