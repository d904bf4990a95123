package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class ItemPreviewListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;
    final int position;

    ItemPreviewListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // Passing true marks a picture row's download button, while ItemOpenListener passes
            // false for the plain one.
            owner.listener.onFileDownload(file, true, position);
        }
    }
}
