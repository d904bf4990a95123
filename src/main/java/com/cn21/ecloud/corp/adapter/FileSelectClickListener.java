package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Download action (onFileDownload) for file rows. It follows the same rule as FolderSelectClickListener.
 */
class FileSelectClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;
    final FolderOrFile file;
    final int position;

    FileSelectClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The flag is true unless position already equals expandedPosition.
            owner.listener.onFileDownload(file, position != owner.expandedPosition, position);
        }
    }
}
