/*
 * Opens the next level when a co-share space FolderChangeNotifyingFragment child reports a folder
 * change. Every folder, whatever its id, is written into the held request copy and passed to
 * CloudFileFragment2.openFolder.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.corp.fragment.FolderChangeNotifyingFragment;
import com.cn21.ecloud.filemanage.a.FileListRequest;

class FolderSelectListenerB implements FolderChangeNotifyingFragment.FolderChangeListener {

    final CloudFileFragment2 fragment;
    /**
     * This is this child's own copy from openFolder, so its id and name fields change with each
     * call.
     */
    final FileListRequest requestParam;

    FolderSelectListenerB(CloudFileFragment2 fragment, FileListRequest paramWhenSelected) {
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
