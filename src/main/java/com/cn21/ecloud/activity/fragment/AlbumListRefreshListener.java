/*
 * Pull-to-refresh handler for the album list. Pull-down reloads from page 1 without a progress
 * dialog. Load-more first increments pageNumber, and the fragment steps it back if that page comes
 * back empty or fails.
 */
package com.cn21.ecloud.activity.fragment;

import com.cn21.ecloud.ui.widget.XListView;

class AlbumListRefreshListener implements XListView.XListViewListener {
    final AlbumListFragment outerFragment;

    AlbumListRefreshListener(AlbumListFragment albumListFragment) {
        outerFragment = albumListFragment;
    }

    @Override
    public void onRefresh() {
        outerFragment.pageNumber = 1;
        outerFragment.loadPage(outerFragment.pageNumber, false);
    }

    @Override
    public void onLoadMore() {
        ++outerFragment.pageNumber;
        outerFragment.loadPage(outerFragment.pageNumber, false);
    }
}
