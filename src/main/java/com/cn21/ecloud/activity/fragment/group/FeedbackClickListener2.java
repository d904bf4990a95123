/*
 * Click handler that opens the feedback screen through the activity stored on the group space list
 * fragment.
 */
package com.cn21.ecloud.activity.fragment.group;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class FeedbackClickListener2 implements View.OnClickListener {

	final GroupSpaceListFragmentV2 fragment;

	FeedbackClickListener2(GroupSpaceListFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(fragment.activity);
	}
}
