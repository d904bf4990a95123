/*
 * Drives paging for the hot group list at 30 items per page. Pull-to-refresh clears the adapter
 * cache and reloads page 1 in REFRESH mode. Load-more requests the page after the last one that
 * returned data.
 */
package com.cn21.ecloud.activity;

import com.cn21.ecloud.ui.widget.XListView;

class HotGroupSpaceRefreshListener implements XListView.XListViewListener {
	final HotGroupSpaceActivity activity;

	HotGroupSpaceRefreshListener(HotGroupSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.adapter != null) {
			activity.adapter.clearCache();
		}
		activity.pageStart = 1;
		activity.loadGroupSpaces(activity.pageStart, 30,
				HotGroupSpaceActivity.LoadType.REFRESH);
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances only on a non-empty result. After page 2 succeeds this asks for page
		// 3, and if page 3 fails it asks for page 3 again.
		activity.pageStart = activity.pageIndex + 1;
		activity.loadGroupSpaces(activity.pageStart, 30,
				HotGroupSpaceActivity.LoadType.MORE);
	}
}
