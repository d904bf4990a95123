/*
 * Tap handler from the action bar's right-hand menu that starts the family settings activity from
 * the fragment's activity.
 */
package com.cn21.ecloud.filemanage.ui;

import android.content.Intent;
import android.view.View;

import com.cn21.ecloud.home.FamilySettingActivity;
import com.cn21.ecloud.ui.widget.ClickListenerBase;

class FamilySettingTapListener extends ClickListenerBase {

	// 父menu对象
	final HomeCloudFileFragment.ActionBarController menu;

	FamilySettingTapListener(HomeCloudFileFragment.ActionBarController menu) {
		this.menu = menu;
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent(this.menu.fragment.getActivity(),
				FamilySettingActivity.class);
		this.menu.fragment.startActivity(intent);
		// The menu is closed after the launch so it is not still open when the user comes back.
		this.menu.dismissRightMenu();
	}
}
