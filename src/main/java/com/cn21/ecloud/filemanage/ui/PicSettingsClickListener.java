/*
 * Opens the feedback screen with the fragment's context, then removes the error header from the
 * picture list.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class PicSettingsClickListener implements View.OnClickListener {
	final PicFileFragment fragment;

	PicSettingsClickListener(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(fragment.mContext);
		fragment.removeErrorHeader();
	}
}
