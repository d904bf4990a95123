package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class ItemOpenListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;
    final int position;

    ItemOpenListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // Passing false marks the plain download button, while ItemPreviewListener passes true
            // for a picture row's download button.
            owner.listener.onFileDownload(file, false, position);
        }
    }
}
