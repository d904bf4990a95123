/*
 * Click handler that asks the fragment to hide its more menu and does nothing else.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	RetryClickListener(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
        fragment.hideMoreMenu();
	}
}
