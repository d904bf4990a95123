package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Reports onFileUnstar for the file captured at bind, with no position. It does nothing
 * without a listener.
 */
class ItemSelectToggleListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;

    ItemSelectToggleListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileUnstar(file);
        }
    }
}
