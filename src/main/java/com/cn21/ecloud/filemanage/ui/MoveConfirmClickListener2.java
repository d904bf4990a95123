package com.cn21.ecloud.filemanage.ui;

import android.view.View;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.ui.ConfirmDialog;

import java.util.List;

/**
 * Confirm handler for a move. It closes the dialog, then starts the move request.
 */
class MoveConfirmClickListener2 implements View.OnClickListener {
    final CloudFileFragment fragment;
    final ConfirmDialog dialog;
    final List selectedFiles;
    final long targetFolderId;

    MoveConfirmClickListener2(CloudFileFragment fragment, ConfirmDialog dialog, List selectedFiles, long targetFolderId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.selectedFiles = selectedFiles;
        this.targetFolderId = targetFolderId;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The selection is converted to a FileList, which is the shape moveFiles takes.
        FileList fileList = FileMenuHelper.toFileList(this.selectedFiles);
        this.fragment.fileManageService.moveFiles(fileList, this.targetFolderId, new MoveTaskCallback(this));
    }
}
