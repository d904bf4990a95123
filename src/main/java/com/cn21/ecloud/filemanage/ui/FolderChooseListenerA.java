/*
 * Turns a folder picked in a cloud-file-select child into the next container level. The folder's
 * id and name are written into the held request copy, and then CloudFileFragment2.openFolder is
 * called with it. The id -10 instead starts a safe-phone check through the host activity.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.family.PrivateZoneChecker;
import com.cn21.ecloud.filemanage.a.FileListRequest;

class FolderChooseListenerA implements FolderChangeNotifier.FolderChangeListener {

    final CloudFileFragment2 fragment;
    /**
     * This is the copy made for this child in openFolder, and it is overwritten on each pick.
     */
    final FileListRequest requestParam;

    FolderChooseListenerA(CloudFileFragment2 fragment, FileListRequest paramWhenSelected) {
        this.fragment = fragment;
        requestParam = paramWhenSelected;
    }

    @Override
    public void onFolderChanged(Folder folder, long lastOpenFolderId) {
        // folder id -10 goes to the private zone check instead of opening a folder
        if (folder._id == -10L) {
            // The host activity must be a BaseActivity, or this cast fails.
            new PrivateZoneChecker( (BaseActivity) fragment.getActivity()).checkSafePhone();
        } else {
            requestParam.folderId = folder._id;
            requestParam.folderName = folder._name;
            fragment.openFolder(folder, requestParam, false);
        }
    }
}
