/*
 * Menu item handler that asks the owning fragment to create a new folder, then hides the selection
 * menu it belongs to.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ClearMenuItemListener extends ClickListenerBase
{
	final SelectionMenu menu;
	
	ClearMenuItemListener(SelectionMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	public void onViewClick(View view)
	{
		menu.fragment.createNewFolder();
		menu.hideMenu();
	}
}
