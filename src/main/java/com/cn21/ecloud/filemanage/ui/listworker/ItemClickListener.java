package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Reports onFileShare with the file only, and no position. It does nothing without a listener.
 */
class ItemClickListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;

    ItemClickListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileShare(file);
        }
    }
}
