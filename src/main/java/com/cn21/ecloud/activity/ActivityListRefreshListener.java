/*
 * Pull listener for ShareListFragment's XListView: both gestures set hasLoaded, which
 * LoadActivitiesTask checks to skip its loading dialog, and only pull-down starts a refresh.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

/** 下拉刷新监听 */
class ActivityListRefreshListener implements XListView.XListViewListener {
	final ShareListFragment fragment;
	
	ActivityListRefreshListener(ShareListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.hasLoaded = true;
		fragment.refresh();
	}

	@Override
	public void onLoadMore() {
		fragment.hasLoaded = true;
	}
}
