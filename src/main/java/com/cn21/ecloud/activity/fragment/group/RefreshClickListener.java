/*
 * Retry click for the group space list. It clears the adapter's cache if an adapter exists, then
 * requests page 1 with size 30 as a refresh.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final GroupSpaceListFragmentV2 fragment;

	RefreshClickListener(GroupSpaceListFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.adapter != null) {
			fragment.adapter.clearCache();
		}

		fragment.pageNumber = 1;
		fragment.loadPage(fragment.pageNumber, 30,
				GroupSpaceListFragmentV2.LoadType.REFRESH);
	}
}
