/*
 * Captures a file and its row position when created. On click it reports them through onFileToggle
 * with the flag false. The renderer's listener is read at click time, and a null one skips the
 * call.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Collapses a row's operate bar (onFileToggle). It passes false, where FolderCheckClickListener passes true.
 */
class FolderOpenClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;
    final FolderOrFile file;
    final int position;

    FolderOpenClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileToggle(file, position, false);
        }
    }
}
