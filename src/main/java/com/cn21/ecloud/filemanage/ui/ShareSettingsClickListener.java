/*
 * Opens the feedback screen with the share fragment's context; unlike the picture version, it
 * leaves any error header in place.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ShareSettingsClickListener implements View.OnClickListener {
	final ShareFileFragment fragment;

	ShareSettingsClickListener(ShareFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(fragment.mContext);
	}
}
