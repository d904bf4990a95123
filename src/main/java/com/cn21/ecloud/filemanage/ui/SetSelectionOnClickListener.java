/*
 * Click handler that asks the fragment to upload a camera photo with the argument true, leaving
 * the family flag as it is.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class SetSelectionOnClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	SetSelectionOnClickListener(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.uploadCameraPhoto(true);
	}
}
