/*
 * Handler for the select item of the received-share tab's menu: it closes the menu, puts the
 * fragment in edit mode, then refreshes the header title.
 */
package com.cn21.ecloud.activity.fragment;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class SelectMenuClickListener extends ClickListenerBase {
	final ShareFileReceivedFragment.ShareTabViews holder;

	SelectMenuClickListener(final ShareFileReceivedFragment.ShareTabViews holder) {
		this.holder = holder;
	}

	@Override
	public void onViewClick(View v) {
		holder.dismissMoreMenu();
		holder.fragment.enterEditMode();
		holder.updateHeaderTitle();
	}

}
