/*
 * Click handler that opens the feedback screen using the fragment's context and then hides the
 * fragment's error header.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearAndReloadClickListener implements View.OnClickListener {
	
	final CorpShareFileFragment fragment;
	
	ClearAndReloadClickListener(final CorpShareFileFragment fragment) {
		
		this.fragment=fragment;
	}

	@Override
	public void onClick(final View view) {
		CommonUtils.openFeedback(this.fragment.mContext);
		fragment.hideErrorHeader();
	}
}
