/*
 * Menu item handler that opens the group information screen for the fragment's root group space,
 * then hides the selection menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.activity.GroupInformationActivity;
import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class GroupInfoMenuItemListener extends ClickListenerBase
{
	final SelectionMenu menu;
	
	GroupInfoMenuItemListener(SelectionMenu menu)
	{
		super();
		this.menu = menu;
	}
	
	@Override
	public void onViewClick(View view)
	{
		Intent intent = new Intent(menu.fragment.getActivity(), GroupInformationActivity.class);
		// The group space id is sent under the "groupId" extra, so the receiving screen must read
		// that same key.
		intent.putExtra("groupId", menu.fragment.rootParam.groupSpaceId);
		menu.fragment.startActivity(intent);
		menu.hideMenu();
	}
}
