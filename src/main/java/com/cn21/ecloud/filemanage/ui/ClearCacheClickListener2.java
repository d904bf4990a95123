/*
 * Click handler that opens the feedback screen with the fragment's context and then hides the
 * fragment's error tip header.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearCacheClickListener2 implements View.OnClickListener {
	final HomeCloudFileFragment fragment;

	ClearCacheClickListener2(HomeCloudFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(fragment.mContext);
		fragment.hideErrorTipHeader();
	}
}
