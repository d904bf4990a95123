/*
 * Click handler that asks the group space list fragment to remove its error tip header when the
 * view is tapped.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class ClearHeaderClickListener implements View.OnClickListener {

	final GroupSpaceListFragmentV2 fragment;

	ClearHeaderClickListener(GroupSpaceListFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.removeErrorTipHeader();
	}
}
