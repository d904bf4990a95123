/*
 * Click handler that makes the fragment owning this selection menu leave edit mode, without
 * reloading anything.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;

class RefreshClickListener2 implements View.OnClickListener
{
	final SelectionMenu menu;
	
	RefreshClickListener2(SelectionMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public void onClick(View v)
	{
		menu.fragment.exitEditMode();
	}
}
