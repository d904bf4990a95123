/*
 * Confirm-dialog button handler whose click only dismisses the dialog it was built with and leaves
 * the fragment untouched.
 */
package com.cn21.ecloud.corp.fragment;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissDialogClickListener2 implements View.OnClickListener {
	
	final ConfirmDialog confirmDialog;
	final CorpShareFileFragment fragment;

	DismissDialogClickListener2(final CorpShareFileFragment fragment,ConfirmDialog confirmDialog) {
		this.fragment=fragment;
		this.confirmDialog= confirmDialog;
	}

	@Override
	public void onClick(final View view) {
		this.confirmDialog.dismiss();
	}
}
