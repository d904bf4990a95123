package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Sends a row's download action (onFileDownload) to the FileItemRenderer's listener.
 */
class FolderSelectClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;
    final FolderOrFile file;
    final int position;

    FolderSelectClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The flag is true unless this row is already expanded.
            owner.listener.onFileDownload(file, position != owner.expandedPosition, position);
        }
    }
}
