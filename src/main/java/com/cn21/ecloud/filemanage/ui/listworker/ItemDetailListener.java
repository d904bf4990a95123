package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Reports onFileMore for the file captured at bind. It does nothing without a listener.
 */
class ItemDetailListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;

    ItemDetailListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileMore(file);
        }
    }
}
