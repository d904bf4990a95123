/*
 * Passes one row's file to the owning renderer's listener through onFileClick. The listener is
 * read at click time, and a null listener makes the click do nothing.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class FileClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;

    final FolderOrFile file;

    FileClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileClick(file);
        }
    }
}
