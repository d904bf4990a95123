/*
 * Receives the outcome of renaming a file from the share list. On success it shows a success
 * dialog, copies the new name onto the existing list entry and leaves select mode. On failure it
 * leaves select mode first, then shows either a fixed server-failure dialog or the specific error
 * text.
 */
package com.cn21.ecloud.corp.fragment;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.bean.FolderOrFile;
import com.cn21.ecloud.family.FileRenameProcess;
import com.cn21.ecloud.utils.CommonUtils;

class FileRenameCallback implements FileRenameProcess.RenameCallback {

    final FolderOrFile folderOrFile;
    final CorpShareFileFragment fragment;

    FileRenameCallback(final CorpShareFileFragment fragment,FolderOrFile folderOrFile) {

        this.fragment=fragment;
        this.folderOrFile= folderOrFile;

    }

    @Override
    public void onRenamed(File result) {
        CommonUtils.showCustomDialog(fragment.getActivity(), "文件重命名成功",1);

        // Only the name is copied onto the existing entry; no list reload is requested here.
        this.folderOrFile.nfile._name = result._name;

        fragment.exitSelectMode();
    }

    @Override
    public void onRenameError(Exception e) {
        fragment.exitSelectMode();
        String errorMsg = CommonUtils.getErrorMessage(fragment.getActivity(), e);
        // Unknown server errors get a fixed message in a confirm dialog; any other error shows
        // errorMsg in a custom dialog.
        if (CommonUtils.isUnknownServerError(errorMsg)) {
            CommonUtils.showConfirmDialog(fragment.getActivity(),"重命名文件失败", "服务器开小差了，重命名文件失败");
        } else {
            CommonUtils.showCustomDialog(fragment.getActivity(), errorMsg,0);
        }
    }
}
