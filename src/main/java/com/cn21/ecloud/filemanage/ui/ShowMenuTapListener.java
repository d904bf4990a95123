/*
 * Tap handler that, despite its name, opens the create-folder flow in the fragment and then closes
 * the right-hand menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class ShowMenuTapListener extends ClickListenerBase {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	ShowMenuTapListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onViewClick(View v) {
		menu.fragment.openCreateFolder();
		menu.dismissRightMenu();
	}
}
