/*
 * On click, closes the dialog and opens the folder in the file's nfolder field in the fragment. It
 * then detaches the floating menu view from the activity's decor view and drops the fragment's
 * reference to it.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;
import android.view.ViewGroup;

import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.ui.ConfirmDialog;

class ConfirmRemoveListener implements View.OnClickListener {

	final CloudFileFragment fragment;
	final ConfirmDialog dialog;
	final FolderOrFile file;
	
	ConfirmRemoveListener(CloudFileFragment fragment, ConfirmDialog dialog,
			FolderOrFile file) {
		super();
		this.fragment = fragment;
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        fragment.loadFolder(file.nfolder);
        ((ViewGroup) fragment.getActivity().getWindow().getDecorView()).removeView(fragment.menuView);
        fragment.menuView = null;
    }
}
