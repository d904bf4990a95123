/*
 * Click handler that passes the bound file and position to the adapter listener's onFileAction,
 * and does nothing when no listener is set.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class CheckToggleListener implements View.OnClickListener {
    final CloudFileListWorker.FileItemAdapter owner;
    final FolderOrFile file;
    final int position;

    CheckToggleListener(CloudFileListWorker.FileItemAdapter owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            // The flag compares with expandedPosition at click time, so with expandedPosition 2,
            // row 2 sends false and any other row sends true.
            owner.listener.onFileAction(file, position, !(position == owner.expandedPosition));
        }
    }
}
