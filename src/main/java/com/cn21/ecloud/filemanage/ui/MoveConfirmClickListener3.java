/*
 * Confirm button handler for a move: it holds the selected files and target folder id, closes the
 * dialog, converts the selection to a file list and starts the move through the fragment's file
 * loader.
 */
package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

class MoveConfirmClickListener3 implements View.OnClickListener {

	final HomeCloudFileFragment fragment;

	final ConfirmDialog dialog;

	final List selectedFiles;

	final long targetFolderId;

	MoveConfirmClickListener3(HomeCloudFileFragment fragment, ConfirmDialog dialog,
			List selectedFiles, long targetFolderId) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.selectedFiles = selectedFiles;
		this.targetFolderId = targetFolderId;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
		FileList filelist = FileMenuHelper.toFileList(selectedFiles);
		// MoveTask keeps this listener to reach the fragment and selection when the move ends.
		this.fragment.fileLoader.moveFiles(filelist, targetFolderId,
				new MoveTask(this));
	}
}
