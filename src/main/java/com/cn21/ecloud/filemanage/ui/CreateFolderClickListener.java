/*
 * Click handler that, despite its name, starts moving the files currently selected in the
 * fragment's list worker.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class CreateFolderClickListener implements View.OnClickListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	CreateFolderClickListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.fragment.moveFiles(menu.fragment.fileListWorker.getSelectedFiles());
	}
}
