package com.cn21.ecloud.filemanage.ui;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.utils.CommonUtils;

/**
 * Handles the outcome of renaming one file in the current list.
 */
class RenameFileCallback implements FileRenameProcess.RenameCallback {
    final CloudFileFragment fragment;
    final FolderOrFile folderOrFile;

    RenameFileCallback(CloudFileFragment fragment, FolderOrFile folderOrFile) {
        this.fragment = fragment;
        this.folderOrFile = folderOrFile;
    }

    @Override
    public void onRenamed(File file) {
        CommonUtils.showCustomDialog(this.fragment.getActivity(), "文件重命名成功", 1);
        // Copies the name returned by the server into the selected entry.
        this.folderOrFile.nfile._name = file._name;
        this.fragment.exitSelectionMode();
    }

    @Override
    public void onRenameError(Exception e) {
        // Selection mode is left on both success and failure.
        this.fragment.exitSelectionMode();
        String message = CommonUtils.getErrorMessage(this.fragment.getActivity(), e);
        // Unknown server errors get a confirm dialog; any other message is shown as a toast.
        if (CommonUtils.isUnknownServerError(message)) {
            CommonUtils.showConfirmDialog(this.fragment.getActivity(), "重命名文件失败", "服务器开小差了，重命名文件失败");
        } else {
            CommonUtils.showToast(this.fragment.getActivity(), message);
        }

    }
}
