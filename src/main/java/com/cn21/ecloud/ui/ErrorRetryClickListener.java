/*
 * A click on a page's error area calls CommonUtils.openFeedback with the pager's activity context.
 */
package com.cn21.ecloud.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ErrorRetryClickListener implements View.OnClickListener {
	final PhotoPagerAdapter pager;
	ErrorRetryClickListener(PhotoPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
			CommonUtils.openFeedback(pager.getContext());
	}
}
