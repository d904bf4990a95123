/*
 * Click handler that opens the feedback screen using the file chooser fragment's activity; no list
 * or folder state changes.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.utils.CommonUtils;

class OpenFolderClickListener implements View.OnClickListener
{
	final ChooseCloudFileFragment fragment;
	
	OpenFolderClickListener(ChooseCloudFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		CommonUtils.openFeedback(fragment.activity);
	}
}
