/*
 * Menu item handler that asks its selection menu to show itself, without touching the fragment or
 * the current selection.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class FileMenuCancelItemListener extends ClickListenerBase
{
	final SelectionMenu menu;
	
	FileMenuCancelItemListener(SelectionMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	public void onViewClick(View view)
	{
		menu.showMenu();
	}
}
