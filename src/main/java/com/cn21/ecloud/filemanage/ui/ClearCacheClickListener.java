/*
 * Click handler that opens the feedback screen for the fragment's context, then removes the
 * fragment's error header.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class ClearCacheClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	ClearCacheClickListener(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		CommonUtils.openFeedback(fragment.mContext);
		fragment.removeErrorHeader();
	}
}
