/*
 * Click handler that sends any click to the owner's openCreateGroup, which starts
 * CreateGroupActivityV2 with request code 1530.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

class CreateGroupClickListener implements View.OnClickListener {
	final GroupSpaceListFragmentV2 owner;
	CreateGroupClickListener(GroupSpaceListFragmentV2 owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.openCreateGroup();
	}
}
