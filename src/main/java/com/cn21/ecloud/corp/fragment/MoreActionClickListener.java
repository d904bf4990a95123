/*
 * Toolbar action that passes the files currently selected in fileListWorker to the fragment's
 * delete confirmation.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

class MoreActionClickListener implements View.OnClickListener {

	final CorpShareFileFragment.MenuController menu;

	MoreActionClickListener(final CorpShareFileFragment.MenuController menu) {
		this.menu= menu;
	}

	@Override
	public void onClick(final View view) {
		this.menu.fragment.showDeleteConfirm(this.menu.fragment.fileListWorker.getSelectedFiles());
	}
}
