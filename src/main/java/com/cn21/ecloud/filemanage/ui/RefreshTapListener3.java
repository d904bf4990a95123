/*
 * Tap handler that closes the right-hand menu, puts the fragment into edit mode and then refreshes
 * the selection bar to match.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class RefreshTapListener3 extends ClickListenerBase {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	RefreshTapListener3(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onViewClick(View v) {
		menu.dismissRightMenu();
		menu.fragment.enterEditMode();
		menu.refreshSelectionBar();
	}
}
