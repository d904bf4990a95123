/*
 * Sends one file to the owning renderer's listener as a rename request through onFileRename. The
 * listener is read when the click happens, and when it is null the click is ignored.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class FileEditClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;

    final FolderOrFile file;

    FileEditClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileRename(file);
        }
    }
}
