/*
 * Click handler for the picture-file fragment that only opens the feedback screen with that
 * fragment's context; nothing is hidden afterwards.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearCacheClickListener22 implements View.OnClickListener {

	// 父窗口
	final PicFileFragment fragment;

	ClearCacheClickListener22(PicFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.openFeedback(this.fragment.mContext);
	}
}
