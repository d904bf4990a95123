/*
 * Confirm-button handler for the delete dialog. It closes the dialog first, then passes the
 * captured selection to the fragment's deleteFiles.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class ConfirmDeleteClickListener implements View.OnClickListener
{
	final GroupFileFragment fragment;
	final ConfirmDialog dialog;
	final List selectedFiles;
	
	ConfirmDeleteClickListener(GroupFileFragment fragment, ConfirmDialog dialog, List selectedFiles)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.selectedFiles = selectedFiles;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
		fragment.deleteFiles(selectedFiles);
	}
	
}
