/*
 * Click handler that starts download confirmation for the current selection, but only when the
 * selection contains no folder.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.filemanage.ui.GroupFileFragment.SelectionMenu;

class ShowParentFolderClickListener implements View.OnClickListener
{
	final SelectionMenu menu;
	
	ShowParentFolderClickListener(SelectionMenu menu)
	{
		this.menu = menu;
	}
	
	public void onClick(View v)
	{
		if (!FileMenuHelper.containsFolder(menu.fragment.listWorker.getSelectedFiles()))
		{
			// The position list is cleared and refilled, not merged, so the later row animation in
			// SaveResultCallback uses exactly these rows.
			menu.fragment.selectedPositions.clear();
			menu.fragment.selectedPositions.addAll(menu.fragment.listWorker.getSelectionManager().getSelectedPositions());
			menu.fragment.confirmDownload(menu.fragment.listWorker.getSelectedFiles(), null);
		}
	}
}
