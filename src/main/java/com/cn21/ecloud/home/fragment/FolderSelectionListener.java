/*
 * Receives a folder change from a folder fragment and makes the container open that folder. It
 * first writes the folder's id, name and path into the request copy it was given when created.
 */
package com.cn21.ecloud.home.fragment;

import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.filemanage.a.FileListRequest;

class FolderSelectionListener implements FolderNotifyFragment.FolderListener {
    final GatewayFileContainerFragment container;
    final FileListRequest request;

    FolderSelectionListener(GatewayFileContainerFragment container, FileListRequest request) {
        this.container = container;
        this.request = request;
    }

    @Override
    public void onFolderChanged(Folder folder, long parentFolderId) {
        request.folderId = folder._id;
        request.folderName = folder._name;
        request.folderPath = folder._path;
        container.showFolder(folder, request, false);
    }
}
