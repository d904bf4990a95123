/*
 * Popup entry that closes the popup, puts the fragment into edit mode and then redraws the
 * selection bar, so the bar reflects the new mode.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.widget.ClickListenerBase;

class PicMenuSelectSingleClickListener extends ClickListenerBase {
	final PicFileFragment.ActionBarController owner;

	PicMenuSelectSingleClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onViewClick(View view) {
		owner.dismissPopupMenu();
		owner.fragment.enterEditMode();
		owner.updateSelectionBar();
	}
}
