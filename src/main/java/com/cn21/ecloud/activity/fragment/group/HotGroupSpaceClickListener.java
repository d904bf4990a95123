/*
 * Starts HotGroupSpaceActivity through the owner fragment, with the owner's activity as context,
 * when the recommended-groups header row from addRecommendHeader is clicked.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.HotGroupSpaceActivity;

class HotGroupSpaceClickListener implements View.OnClickListener {
	final GroupSpaceListFragmentV2 owner;
	HotGroupSpaceClickListener(GroupSpaceListFragmentV2 owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(owner.activity, HotGroupSpaceActivity.class);
		owner.startActivity(intent);
	}
}
