/*
 * Click handler that toggles between selecting every item and selecting none. If all items are
 * already selected it clears the selection; otherwise it selects all. It then redraws the list and
 * refreshes the menu title to match.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;

class ToggleSelectionClickListener implements View.OnClickListener
{
	final SelectionMenu menu;
	
	ToggleSelectionClickListener(SelectionMenu menu)
	{
		this.menu = menu;
	}
	
	public void onClick(View v)
	{
		if(menu.fragment.selector.isAllSelected())
		{
			menu.fragment.selector.selectAll(false);
		}
		else
		{
			menu.fragment.selector.selectAll(true);
		}
		menu.fragment.notifyDataSetChanged();
		menu.refreshTitle();
	}	
}
