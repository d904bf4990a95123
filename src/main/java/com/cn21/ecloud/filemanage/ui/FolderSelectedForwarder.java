/*
 * Turns a folder picked inside a folder fragment into navigation in the FileListContainerFragment.
 */
package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.base.BaseActivity;
import com.cn21.ecloud.filemanage.a.GroupFileListRequest;
import com.cn21.ecloud.family.PrivateZoneChecker;

class FolderSelectedForwarder implements FolderChangeFragment.FolderChangeListener {
    final GroupFileListRequest requestParam;
    final FileListContainerFragment container;

    FolderSelectedForwarder(FileListContainerFragment containerFragment, GroupFileListRequest groupFileListRequest) {
        container = containerFragment;
        requestParam = groupFileListRequest;
    }

    @Override
    public void onFolderChanged(Folder target, long parentId) {
        // A target id of -10 opens no folder and runs PrivateZoneChecker.checkSafePhone instead.
        if (target._id == -10L) {
            new PrivateZoneChecker((BaseActivity) this.container.getActivity()).checkSafePhone();
            return;
        }
        // The same request object is reused for every selection; showFolder copies it for the next
        // level, so changes here never reach a child's forwarder.
        this.requestParam.folderId = target._id;
        this.requestParam.folderName = target._name;
        this.requestParam.showTopFiles = false;
        this.container.showFolder(target, this.requestParam, false);
    }
}
