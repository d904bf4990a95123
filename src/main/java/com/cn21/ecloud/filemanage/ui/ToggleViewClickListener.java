/*
 * Click handler that toggles select-all: when every item is selected it clears the selection,
 * otherwise it selects all items.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	ToggleViewClickListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (menu.fragment.selectionManager.isAllSelected()) {
			menu.fragment.selectionManager.selectAll(false);
		} else {
			menu.fragment.selectionManager.selectAll(true);
		}
		// The adapter is notified so rows redraw with their new check state, then the selection
		// bar is refreshed.
		menu.fragment.notifyDataSetChanged();
		menu.refreshSelectionBar();
	}
}
