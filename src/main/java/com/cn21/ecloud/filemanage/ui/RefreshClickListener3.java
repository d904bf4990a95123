/*
 * On click, calls CommonUtils.openFeedback with the fragment's context and then removes the
 * fragment's error header.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class RefreshClickListener3 implements View.OnClickListener {

    final CloudFileFragment fragment;
    
	RefreshClickListener3(CloudFileFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
        CommonUtils.openFeedback(fragment.mContext);
        fragment.removeErrorHeader();
    } 
}
