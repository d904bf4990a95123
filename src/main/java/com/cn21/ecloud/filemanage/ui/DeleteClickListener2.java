/*
 * Click handler that takes the files currently selected in the list worker and asks the fragment
 * to show its delete confirmation.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class DeleteClickListener2 implements View.OnClickListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	DeleteClickListener2(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.fragment.showDeleteConfirm(menu.fragment.fileListWorker.getSelectedFiles());
	}
}
