package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Reports onFileSave for the file captured at bind. It does nothing without a listener.
 */
class ItemTagListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;

    ItemTagListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileSave(file);
        }
    }
}
