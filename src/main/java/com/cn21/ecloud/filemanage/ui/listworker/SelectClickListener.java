/*
 * Click handler set on a row's select area. It reports the captured file and position through
 * onFileAction, the same callback the action icon uses, and does nothing without a listener.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import java.io.File;

class SelectClickListener implements View.OnClickListener {
    final FileListAdapter.FileItemProvider itemProvider;

    final File file;
    final int position;

    SelectClickListener(FileListAdapter.FileItemProvider itemProvider, File file, int position) {
        this.itemProvider = itemProvider;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (itemProvider.listener != null) {
            itemProvider.listener.onFileAction(file, position);
        }
    }
}
