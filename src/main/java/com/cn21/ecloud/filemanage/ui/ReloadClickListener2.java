/*
 * Click handler that removes the fragment's error header and requests no new data.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener
{
	final GroupFileFragment fragment;
	
	ReloadClickListener2(GroupFileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{
		fragment.removeErrorHeader();
	}
}
