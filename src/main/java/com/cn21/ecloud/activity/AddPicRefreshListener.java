/*
 * Connects XListView gestures to AddPicToAlbumActivity: pull-down calls refresh(false) and pull-up
 * calls loadMore, while the reload button passes true instead.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class AddPicRefreshListener implements XListView.XListViewListener {
	final AddPicToAlbumActivity activity;
	
	AddPicRefreshListener(AddPicToAlbumActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onRefresh() {
        activity.refresh(false);
    }

    @Override
    public void onLoadMore() {
        activity.loadMore();
    }
}
