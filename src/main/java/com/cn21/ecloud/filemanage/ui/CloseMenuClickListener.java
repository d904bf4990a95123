/*
 * Click handler that leaves edit mode, reaching the fragment through the action bar controller it
 * was built with.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class CloseMenuClickListener implements View.OnClickListener {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	CloseMenuClickListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.fragment.exitEditMode();
	}
}
