/*
 * Click handler that reports onFileAction to the adapter's listener with the file and position
 * captured at bind, and skips the call when no listener is set.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class CheckChangeListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;
    final int position;

    CheckChangeListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The flag is false only for the expanded row: with expandedPosition 3, row 3 sends
            // false and row 5 sends true.
            owner.listener.onFileAction(file, position, !(position == owner.expandedPosition));
        }
    }
}
