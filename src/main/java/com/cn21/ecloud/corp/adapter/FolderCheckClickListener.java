/*
 * Keeps the file and row position fixed when it is built. On click it reports them to the
 * renderer's listener through onFileToggle with the flag true. Nothing happens if that listener is
 * null at click time.
 */
package com.cn21.ecloud.corp.adapter;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

/**
 * Expands a row's operate bar (onFileToggle). It passes true, where FolderOpenClickListener passes false.
 */
class FolderCheckClickListener implements View.OnClickListener {

    final CorpShareFileListWorker.FileItemRenderer owner;
    final FolderOrFile file;
    final int position;

    FolderCheckClickListener(CorpShareFileListWorker.FileItemRenderer owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onFileToggle(file, position, true);
        }
    }
}
