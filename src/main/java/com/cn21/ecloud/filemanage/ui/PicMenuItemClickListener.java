/*
 * Menu button handler built on ClickListenerBase: each view click asks the action bar controller
 * to show its popup menu.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PicMenuItemClickListener extends ClickListenerBase {
	final PicFileFragment.ActionBarController owner;
	PicMenuItemClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onViewClick(View view) {
		owner.showPopupMenu();
	}
}
