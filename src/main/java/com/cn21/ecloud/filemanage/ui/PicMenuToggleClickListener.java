/*
 * Select-all toggle. When every item is already selected it clears the selection, otherwise it
 * selects all, and then it redraws the list and the selection bar to match.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

class PicMenuToggleClickListener implements View.OnClickListener {
	final PicFileFragment.ActionBarController owner;

	PicMenuToggleClickListener(PicFileFragment.ActionBarController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.fragment.selectionManager.isAllSelected()) {
			owner.fragment.selectionManager.selectAll(false);
		} else {
			owner.fragment.selectionManager.selectAll(true);
		}
		owner.fragment.notifyDataSetChanged();
		owner.updateSelectionBar();
	}
}
