/*
 * Click handler for a chooser row's select mark. It reports the file and position captured at bind
 * through onItemAction on the factory's listener, and does nothing when no listener is set.
 */
package com.cn21.ecloud.filemanage.ui.listworker;

import android.view.View;

import com.cn21.ecloud.bean.FolderOrFile;

class FileChooseClickListener implements View.OnClickListener {
    final ChooseCloudFileListWorker.FileItemViewFactory owner;
    final FolderOrFile file;
    final int position;

    FileChooseClickListener(ChooseCloudFileListWorker.FileItemViewFactory owner, FolderOrFile file, int position) {
        this.owner = owner;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onItemAction(file, position);
        }
    }
}
