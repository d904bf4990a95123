/*
 * Click handler that closes the confirm dialog it was built with. The stored fragment is not used
 * by onClick.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class DismissConfirmDialogListener2 implements View.OnClickListener
{
	final GroupFileFragment fragment;
	final ConfirmDialog dialog;
	
	DismissConfirmDialogListener2(GroupFileFragment fragment, ConfirmDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
