package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Forwards the save action (onFileSave) for one file. It is ignored when the renderer has no listener.
 */
class FileDeleteClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;

    final FolderOrFile file;

    FileDeleteClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file) {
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
