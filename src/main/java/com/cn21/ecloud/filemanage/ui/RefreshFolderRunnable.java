package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;

/**
 * Deferred task that opens the given folder through the fragment's folder-click path.
 */
class RefreshFolderRunnable implements Runnable {
    final CloudFileFragment fragment;
    final Folder folder;

    RefreshFolderRunnable(CloudFileFragment fragment, Folder folder) {
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public void run() {
        this.fragment.onFolderClick(this.folder);
    }
}
