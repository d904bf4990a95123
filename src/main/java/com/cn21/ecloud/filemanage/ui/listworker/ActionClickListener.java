/*
 * Click handler for a file row's action icon. It forwards the file and row position captured at
 * bind time to the adapter's FileItemListener as onFileAction.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import java.io.File;

class ActionClickListener implements View.OnClickListener {
    final FileListAdapter.FileItemProvider itemProvider;

    final File file;
    final int position;

    ActionClickListener(FileListAdapter.FileItemProvider itemProvider, File file, int position) {
        this.itemProvider = itemProvider;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the provider at click time, and a null listener makes the
        // click a no-op.
        if (itemProvider.listener != null) {
            itemProvider.listener.onFileAction(file, position);
        }
    }
}
