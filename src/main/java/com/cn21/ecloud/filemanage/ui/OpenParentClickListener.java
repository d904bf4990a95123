/*
 * Click handler that, despite its name, offers transfer options for the current selection, but
 * only when no folder is among the selected files.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class OpenParentClickListener implements View.OnClickListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	OpenParentClickListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (!FileMenuHelper.containsFolder(menu.fragment.fileListWorker.getSelectedFiles())) {
			// The fragment's saved positions are cleared before copying, so they match exactly the
			// selection at this tap.
			menu.fragment.selectedPositions.clear();
			menu.fragment.selectedPositions.addAll(
					menu.fragment.fileListWorker.getSelectionManager().getSelectedPositions());
			menu.fragment.showTransferOptions(menu.fragment.fileListWorker.getSelectedFiles(),
					null);
		}
	}
}
