/*
 * On click, passes the owner's activity to CommonUtils.openFeedback, then removes the owner's
 * error-tip header from the list.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FeedbackClickListener implements View.OnClickListener {
	final GroupSpaceListFragmentV2 owner;
	FeedbackClickListener(GroupSpaceListFragmentV2 owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(owner.activity);
		owner.removeErrorTipHeader();
	}
}
