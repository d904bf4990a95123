/*
 * Click handler that finishes the activity hosting the fragment. getActivity must not return null
 * at click time.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	FinishActivityClickListener(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.getActivity().finish();
	}
}
