/*
 * Tap handler that only asks the action bar controller to show its right-hand menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SortTapListener extends ClickListenerBase {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	SortTapListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onViewClick(View v) {
		menu.showRightMenu();
	}
}
