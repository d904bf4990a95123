/*
 * Opens the next level when a corp-space FolderChangeNotifier child reports a folder change.
 * Unlike the listeners for the select, share, no-space and personal-space children, it has no
 * special id check: every folder goes to openFolder.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.corp.fragment.FolderChangeNotifier;
import com.cn21.ecloud.filemanage.a.FileListRequest;

class FolderSelectListenerA implements FolderChangeNotifier.FolderChangeListener {

    final CloudFileFragment2 fragment;
    /**
     * This is the copy made in openFolder for this child, and it is overwritten on every change.
     */
    final FileListRequest requestParam;

    FolderSelectListenerA(CloudFileFragment2 fragment, FileListRequest paramWhenSelected) {
        this.fragment = fragment;
        requestParam = paramWhenSelected;
    }

    @Override
    public void onFolderChanged(Folder folder, long lastOpenFolderId) {
        requestParam.folderId = folder._id;
        requestParam.folderName = folder._name;
        fragment.openFolder(folder, requestParam, false);
    }


}
