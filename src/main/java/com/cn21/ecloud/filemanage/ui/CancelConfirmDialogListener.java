/*
 * Click handler that dismisses the given confirm dialog and does nothing else, leaving the
 * fragment's state untouched.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

class CancelConfirmDialogListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	final ConfirmDialog dialog;
	
	CancelConfirmDialogListener(GroupFileFragment fragment, ConfirmDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
