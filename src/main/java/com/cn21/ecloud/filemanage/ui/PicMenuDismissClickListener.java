/*
 * Action-bar handler that takes the owning picture fragment out of edit mode, reaching it through
 * the controller's fragment field.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicMenuDismissClickListener implements View.OnClickListener {
	final PicFileFragment.ActionBarController owner;

	PicMenuDismissClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.fragment.exitEditMode();
	}
}
